package com.example.mobiattendanceuser.mobiattendance.Face_Recognition;

/** Face recognition: a stored face is a Recognition, keyed by its title in DBHelper.getAllFaces. */
public interface FaceClassifier {

    /** A person's face embedding (float[1][n]) with the name and user id it belongs to. */
    class Recognition {
        private final String name;
        private final String userid;
        private final Object embedding;

        public Recognition(String name, String userid, Object embedding) {
            this.name = name;
            this.userid = userid;
            this.embedding = embedding;
        }

        /** The person's name. */
        public String getTitle() {
            return name;
        }
    }
}
