// Stand-in for the app's PHP backend: paging (broadcast) messages, their replies, and letterheads.
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: "pagings" (one row per page: pagingid, senderID, msg, date, path, senttoAll, receivers as
 * comma-joined ids, reference_id = the page it answers, deleted = gone from the sender's sent list),
 * "circulars" (one row per receiver: circularID, pagingid, receiverID and the sender's name and
 * designation, the message and picture; the circular list reads these rows too), "paging_replies"
 * (a receiver's reply printed on their letterhead: pagingid, circularID, userID, msg, pdf_path) and
 * "letterheads" (id, sender_id, receiver_id, title = the letterhead's heading, message = its footer,
 * creadon). A receiver's page id is its circularID; the sender's is the pagingid.
 */
public class PagingEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_upload_cicular.php", PagingEndpoints::upload);
        map.put("api_receivedpaging.php", PagingEndpoints::received);
        map.put("api_staff_paging.php", PagingEndpoints::sent);
        map.put("api_delete_name_msg.php", PagingEndpoints::delete);
        map.put("api_get_pagingdetails.php", PagingEndpoints::details);
        map.put("api_paging_reply.php", PagingEndpoints::reply);
        map.put("api_paging_response.php", PagingEndpoints::response);
        map.put("api_staff_letterhead.php", PagingEndpoints::sendLetterhead);
        map.put("api_received_letterhead.php", (req, store) -> letterheads(req, store, "receiver_id", "sender_id"));
        map.put("api_send_letterhead.php", (req, store) -> letterheads(req, store, "sender_id", "receiver_id"));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The users of a comma-joined id list, or null when it is empty or names an unknown user. */
    static List<String> users(Store store, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (store.user(id.trim()) == null) return null;
            out.add(id.trim());
        }
        return out.isEmpty() ? null : out;
    }

    /** Stores a page and one circular row per receiver. */
    static void newPage(Store store, JSONObject sender, List<String> receivers, String msg, String path,
                        String senttoAll, String referenceId) throws JSONException {
        JSONObject page = store.insert("pagings", "pagingid", new JSONObject()
                .put("senderID", sender.optString("userID")).put("msg", msg).put("date", now())
                .put("path", path).put("senttoAll", senttoAll).put("receivers", String.join(",", receivers))
                .put("reference_id", referenceId).put("deleted", "NO"));
        for (String id : receivers) {
            store.insert("circulars", "circularID", new JSONObject().put("pagingid", page.optString("pagingid"))
                    .put("senderID", sender.optString("userID")).put("senderName", sender.optString("fullName"))
                    .put("designation", sender.optString("designation")).put("receiverID", id).put("msg", msg)
                    .put("image", path).put("date", page.optString("date")));
        }
    }

    /** Multipart: senderID, receiverID (comma-joined), msg, senttoAll and an optional picture "image". */
    static String upload(Request req, Store store) throws JSONException {
        JSONObject sender = store.user(req.param("senderID"));
        if (sender == null) return LoginEndpoints.fail("User not found");
        if (req.param("msg").trim().isEmpty()) return LoginEndpoints.fail("Enter Message");
        List<String> receivers = users(store, req.param("receiverID"));
        if (receivers == null) return LoginEndpoints.fail("Select Employee");
        Request.Upload image = req.file("image");
        String path = image == null ? "" : "files/" + store.saveFile(image.filename, image.bytes);
        newPage(store, sender, receivers, req.param("msg"), path,
                req.param("senttoAll").equalsIgnoreCase("YES") ? "YES" : "NO", "");
        return LoginEndpoints.ok("Message Sent Successfully");
    }

    /** Newest first (by date, then by id). */
    static void newestFirst(List<JSONObject> rows, String idField) {
        rows.sort((a, b) -> {
            int c = b.optString("date").compareTo(a.optString("date"));
            return c != 0 ? c : Long.compare(Long.parseLong(b.optString(idField)), Long.parseLong(a.optString(idField)));
        });
    }

    static String list(JSONArray data) throws JSONException {
        if (data.length() == 0) return LoginEndpoints.fail("No Messages Found");
        return new JSONObject().put("status", "success").put("message", "").put("data", data).toString();
    }

    static boolean replied(Store store, String field, String id) {
        return !store.findAll("paging_replies", field, id).isEmpty();
    }

    /** The pages the user (userID) received. */
    static String received(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.findAll("circulars", "receiverID", req.param("userID"))) {
            if (row.has("pagingid")) rows.add(row);
        }
        newestFirst(rows, "circularID");
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject page = store.find("pagings", "pagingid", row.optString("pagingid"));
            data.put(new JSONObject().put("date", row.optString("date")).put("msg", row.optString("msg"))
                    .put("pagingid", row.optString("circularID"))
                    .put("flag", replied(store, "circularID", row.optString("circularID")) ? "YES" : "NO")
                    .put("reference_id", page == null ? "" : page.optString("reference_id")));
        }
        return list(data);
    }

    /** The pages the user (userID) sent and has not deleted. */
    static String sent(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject page : store.findAll("pagings", "senderID", req.param("userID"))) {
            if (!page.optString("deleted").equals("YES")) rows.add(page);
        }
        newestFirst(rows, "pagingid");
        JSONArray data = new JSONArray();
        for (JSONObject page : rows) {
            data.put(new JSONObject().put("date", page.optString("date")).put("msg", page.optString("msg"))
                    .put("pagingid", page.optString("pagingid"))
                    .put("flag", replied(store, "pagingid", page.optString("pagingid")) ? "YES" : "NO")
                    .put("reference_id", page.optString("reference_id")));
        }
        return list(data);
    }

    /** id: a receiver's copy is removed; a sender's page leaves the sent list. */
    static String delete(Request req, Store store) throws JSONException {
        String id = req.param("id");
        JSONObject page = store.find("pagings", "pagingid", id);
        if (store.delete("circulars", "circularID", id) == 0) {
            if (page == null || page.optString("deleted").equals("YES")) return LoginEndpoints.fail("Message not found");
            page.put("deleted", "YES");
        }
        return LoginEndpoints.ok("Message Deleted Successfully");
    }

    /** A page as the viewer sees it: a receiver (by circularID) or the sender (by pagingid). */
    static String details(Request req, Store store) throws JSONException {
        String id = req.param("pagingid");
        JSONObject copy = store.find("circulars", "circularID", id);
        JSONObject page = store.find("pagings", "pagingid", copy != null ? copy.optString("pagingid") : id);
        if (page == null) return LoginEndpoints.fail("Message not found");
        JSONObject sender = store.user(page.optString("senderID"));
        String viewer = copy != null ? copy.optString("receiverID") : page.optString("senderID");
        List<JSONObject> replies = copy != null ? store.findAll("paging_replies", "circularID", id)
                : store.findAll("paging_replies", "pagingid", id);
        JSONObject out = new JSONObject().put("status", "success").put("msg", page.optString("msg"))
                .put("date", page.optString("date")).put("senderName", sender.optString("fullName"))
                .put("designation", sender.optString("designation"))
                .put("path", page.optString("path").isEmpty() ? "No Image Found" : page.optString("path"))
                .put("senttoAll", page.optString("senttoAll")).put("replyflag", replies.isEmpty() ? "NO" : "YES")
                .put("pdf_path", replies.isEmpty() ? "" : replies.get(replies.size() - 1).optString("pdf_path"))
                .put("headerflag", letterhead(store, viewer) != null ? "YES" : "NO");
        JSONArray receivers = new JSONArray();
        for (String rid : page.optString("receivers").split(",")) {
            JSONObject u = store.user(rid);
            if (u != null) receivers.put(new JSONObject().put("empName", u.optString("fullName"))
                    .put("designation", u.optString("designation")));
        }
        return out.put("receivers", receivers).toString();
    }

    /** The latest letterhead the user received, or null. */
    static JSONObject letterhead(Store store, String userID) {
        List<JSONObject> rows = store.findAll("letterheads", "receiver_id", userID);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** A receiver's reply (pagingid = their circularID, msg, userID), printed as a PDF on their letterhead. */
    static String reply(Request req, Store store) throws JSONException {
        String id = req.param("pagingid");
        JSONObject copy = store.find("circulars", "circularID", id);
        JSONObject page = copy == null ? null : store.find("pagings", "pagingid", copy.optString("pagingid"));
        if (page == null || !copy.optString("receiverID").equals(req.param("userID"))) {
            return LoginEndpoints.fail("Message not found");
        }
        if (req.param("msg").trim().isEmpty()) return LoginEndpoints.fail("Enter Message");
        JSONObject head = letterhead(store, req.param("userID"));
        if (head == null) return LoginEndpoints.fail("No Letterhead Available,Contact Admin/HR");
        JSONObject user = store.user(req.param("userID"));
        JSONObject sender = store.user(page.optString("senderID"));
        byte[] pdf = pdf(head.optString("title"), "Date: " + now(),
                "To: " + sender.optString("fullName") + " (" + sender.optString("designation") + ")",
                "Re: " + page.optString("msg"), "", req.param("msg"), "",
                user.optString("fullName") + " (" + user.optString("designation") + ")", head.optString("message"));
        String file = store.saveFile("reply_" + id + ".pdf", pdf);
        store.insert("paging_replies", "replyID", new JSONObject().put("pagingid", page.optString("pagingid"))
                .put("circularID", id).put("userID", req.param("userID")).put("msg", req.param("msg"))
                .put("date", now()).put("pdf_path", req.baseUrl() + "files/" + file));
        return LoginEndpoints.ok("Reply Sent Successfully");
    }

    /** A text answer to a page (ViewMessage): a new page from senderID to receiverID referring to it. */
    static String response(Request req, Store store) throws JSONException {
        String id = req.param("pagingid");
        JSONObject copy = store.find("circulars", "circularID", id);
        JSONObject page = store.find("pagings", "pagingid", copy != null ? copy.optString("pagingid") : id);
        if (page == null) return LoginEndpoints.fail("Message not found");
        JSONObject sender = store.user(req.param("senderID"));
        List<String> receivers = users(store, req.param("receiverID"));
        if (sender == null || receivers == null) return LoginEndpoints.fail("User not found");
        if (req.param("msg").trim().isEmpty()) return LoginEndpoints.fail("Enter Message");
        newPage(store, sender, receivers, req.param("msg"), "", "NO", page.optString("pagingid"));
        return LoginEndpoints.ok("Response Sent Successfully");
    }

    /** sender_id gives a letterhead (title, message) to each of receiver_id (comma-joined). */
    static String sendLetterhead(Request req, Store store) throws JSONException {
        if (store.user(req.param("sender_id")) == null) return LoginEndpoints.fail("User not found");
        if (req.param("title").trim().isEmpty()) return LoginEndpoints.fail("Enter Title");
        if (req.param("message").trim().isEmpty()) return LoginEndpoints.fail("Enter Message");
        List<String> receivers = users(store, req.param("receiver_id"));
        if (receivers == null) return LoginEndpoints.fail("Select Employee");
        for (String id : receivers) {
            store.insert("letterheads", "id", new JSONObject().put("sender_id", req.param("sender_id"))
                    .put("receiver_id", id).put("orgID", req.param("orgID")).put("title", req.param("title"))
                    .put("message", req.param("message")).put("creadon", now()));
        }
        return LoginEndpoints.ok("Letterhead Sent Successfully");
    }

    /** The letterheads whose field equals the posted one, newest first; name is the other party. */
    static String letterheads(Request req, Store store, String field, String other) throws JSONException {
        List<JSONObject> rows = store.findAll("letterheads", field, req.param(field));
        JSONArray data = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject row = rows.get(i);
            JSONObject u = store.user(row.optString(other));
            data.put(new JSONObject().put("id", row.optString("id")).put("title", row.optString("title"))
                    .put("message", row.optString("message")).put("creadon", row.optString("creadon"))
                    .put("name", u == null ? "" : u.optString("fullName")));
        }
        if (data.length() == 0) {
            return new JSONObject().put("status", "fail").put("message", "No Letterhead Found").put("data", data).toString();
        }
        return new JSONObject().put("status", "success").put("message", "").put("data", data).toString();
    }

    /** A one-page PDF (Helvetica, one line per entry). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
