/*
 * Shows a dashboard of report cards, labels most of them with strings looked up in DbService, and
 * on a tap opens the matching screen. A tap either swaps a fragment into R.id.frame with a
 * back-stack entry, or starts DocumentBrowser with a URL extra built from the stored org and user
 * IDs, or starts CircularActivity. onClick first checks for a network connection and only shows an
 * offline alert when there is none. The attendance-count card instead opens a two-item choice
 * dialog; its selection lives in the shared position field, where 4 means nothing chosen yet.
 * registerUI must run from onCreateView before any click or dialog, because it creates db and
 * attaches every listener.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.CircularActivity;
import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser;
import com.example.mobiattendanceuser.mobiattendance.data.DatabaseClient;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.RegisterFlag;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.travelrecord.TravelRecord;
import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@AndroidEntryPoint(Fragment.class)
public class RecordDashBord extends Hilt_RecordDashBord implements View.OnClickListener {
    /**
     * Each card here except cardAlarmRecord is visible and wired to this fragment as its click
     * listener, so every tap ends up in onClick, which tells the cards apart by view id.
     */
    private CardView cardAlarmRecord,cardAbsenceRecord,cardLocationRecord,cardLeaveRecord,cardMovmentRecord,
            cardAttendanceCount,cardWorkHour,card_FieldReport,cardAttendanceToday,
            cardEarlyToday,cardLateToday,cardAbsentToday,cardTotalkm,cardReportingChart,card_jobimage,cardCircular,cardOneHour,cardWorkFromHome;
    /**
     * Labels whose text comes from db.getLanguage with a numeric key, so the shown text depends on
     * what DbService returns for that key.
     */
    private TextView tvLocation,tvLeaveRecord,tvAbsenceRecord,tv_FieldReport,tvReportingChart,tvNightAlarm,tvCircular;
    private TextView tvAttendanceToday,tvAttendanceCount,tvTotalkm,tvLateToday,tvWorkFromHome;
    private TextView tvAbsenceToday,tvEarlyToday,tvPhotoreporting,tvMovementRcord,tv_oneHourLocation;
    /**
     * Index picked in a choice dialog: 0 or 1 for the two items, or 4 as the "nothing picked"
     * value set each time a dialog opens.
     */
    private int position;
    /**
     * Created in registerUI, so it is null until onCreateView has run; opeChoiceDialog1 also reads
     * it for its alert title.
     */
    private DbService db;

    /**
     * Filled by member injection (see RecordDashBord_MembersInjector) and read only by
     * getRegisterFlag.
     */
    @Inject
    ApiCall apiCall;

    /**
     * Fragments are re-created by the framework through their no-argument constructor, so any
     * arguments must travel in a Bundle set with setArguments, as onClick does.
     */
    public RecordDashBord() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_record_dashbord, container, false);
        // Listeners and labels are set up before the view is returned, so they are in place before
        // the user can see or tap it.
        registerUI(view);
        return view;
    }

    /**
     * Looks up each card and label in the inflated view, sets label text, and registers this
     * fragment as the click listener; each findViewById id must exist in fragment_record_dashbord
     * or the following call on the result fails.
     */
    private void registerUI(View view) {
        db=new DbService(getContext());
        cardOneHour = view.findViewById(R.id.cardOneHour);
        tv_oneHourLocation = view.findViewById(R.id.tv_oneHourLocation);
        tv_oneHourLocation.setText(db.getLanguage("229"));
        tv_oneHourLocation.setText("Location Record Of Every 20 Min");
        cardCircular = view.findViewById(R.id.cardCircular);
        card_jobimage = view.findViewById(R.id.card_jobimage);
        tvCircular = view.findViewById(R.id.tvCircular);
        cardMovmentRecord = view.findViewById(R.id.cardMovmentRecord);
        cardAttendanceCount = view.findViewById(R.id.cardAttendanceCount);
        tvAttendanceCount = view.findViewById(R.id.tvAttendanceCount);
        tvAttendanceCount.setText(db.getLanguage("332"));
        tvCircular.setText(db.getLanguage("417"));
        tvPhotoreporting = view.findViewById(R.id.tvPhotoreporting);
        tvPhotoreporting.setText(db.getLanguage("342"));
        tvMovementRcord = view.findViewById(R.id.tvMovementRcord);
        tvMovementRcord.setText(db.getLanguage("354"));
        tvLocation = view.findViewById(R.id.tvLocationFlag);
        tvLocation.setText(db.getLanguage("121"));
        tvLeaveRecord = view.findViewById(R.id.tvLeaveRecord);
        tvLeaveRecord.setText(db.getLanguage("120"));
        tvAbsenceRecord = view.findViewById(R.id.tvAbsenceRecord);
        tvAbsenceRecord.setText(db.getLanguage("122"));
        tv_FieldReport = view.findViewById(R.id.tv_FieldReport);
        tv_FieldReport.setText(db.getLanguage("350"));
        tvReportingChart = view.findViewById(R.id.tvReportingChart);
        tvReportingChart.setText(db.getLanguage("353"));
        tvNightAlarm = view.findViewById(R.id.tvNightAlarm);
        tvNightAlarm.setText(db.getLanguage("423"));
        tvAttendanceToday = view.findViewById(R.id.tvAttendanceToday);
        tvAttendanceToday.setText(db.getLanguage("292"));

        tvLateToday = view.findViewById(R.id.tvLateToday);
        tvLateToday.setText(db.getLanguage("289"));

        tvWorkFromHome = view.findViewById(R.id.tvWorkFromHome);
        tvWorkFromHome.setText(db.getLanguage("312"));

        cardWorkHour = view.findViewById(R.id.cardWorkHour);
        tvTotalkm= view.findViewById(R.id.tvTotalkm);
        tvTotalkm.setText(db.getLanguage("311"));

        tvEarlyToday = view.findViewById(R.id.tvEarlyToday);
        tvEarlyToday.setText(db.getLanguage("290"));

        tvAbsenceToday = view.findViewById(R.id.tvAbsenceToday);
        tvAbsenceToday.setText(db.getLanguage("291"));

        cardLeaveRecord=view.findViewById(R.id.cardLeaveRecord);
        cardLeaveRecord.setOnClickListener(this);

        cardLocationRecord=view.findViewById(R.id.cardLocationRecord);
        cardLocationRecord.setOnClickListener(this);

        cardAbsenceRecord=view.findViewById(R.id.cardAbsenceRecord);
        cardAbsenceRecord.setOnClickListener(this);

        cardAlarmRecord=view.findViewById(R.id.cardAlarmRecord);
        cardAlarmRecord.setOnClickListener(this);
        // The card stays wired to onClick, so making it visible again is enough for taps to reach
        // the NightAlaramRecord branch.
        cardAlarmRecord.setVisibility(View.GONE);

        card_FieldReport=view.findViewById(R.id.card_FieldReport);
        card_FieldReport.setOnClickListener(this);

        cardWorkFromHome=view.findViewById(R.id.cardWorkFromHome);
        cardWorkFromHome.setOnClickListener(this);


        // These cards are looked up as a group, and their listeners are attached together below.
        cardAttendanceToday=view.findViewById(R.id.cardAttendanceToday);
        cardEarlyToday=view.findViewById(R.id.cardEarlyToday);
        cardAbsentToday=view.findViewById(R.id.cardAbsentToday);
        cardLateToday=view.findViewById(R.id.cardLateToday);
        cardTotalkm=view.findViewById(R.id.cardTotalkm);
        cardReportingChart=view.findViewById(R.id.cardReportingChart);

        cardAbsentToday.setOnClickListener(this);
        cardEarlyToday.setOnClickListener(this);
        cardAttendanceToday.setOnClickListener(this);
        cardLateToday.setOnClickListener(this);
        cardTotalkm.setOnClickListener(this);
        cardReportingChart.setOnClickListener(this);
        card_jobimage.setOnClickListener(this);
        cardMovmentRecord.setOnClickListener(this);
        cardAttendanceCount.setOnClickListener(this);
        cardCircular.setOnClickListener(this);
        cardOneHour.setOnClickListener(this);
        cardWorkHour.setOnClickListener(this);


    }

    /**
     * Checks for a network connection once, then picks the target by the tapped view's id. A card
     * whose id matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        // When offline, every branch is skipped and only the offline alert appears, even for
        // targets that are plain fragments.
        if (Appconstant.isNetworkAvailable(getContext())){
            if (v.getId()==R.id.cardAttendanceToday){
                TodayPresent todayPresent=new TodayPresent();
                Bundle bundle=new Bundle();
                // TodayPresent receives today's date under the key "DATE", taken from Appconstant
                // at tap time.
                bundle.putString("DATE", Appconstant.getCurrentDate());
                todayPresent.setArguments(bundle);
                replaceFragment(todayPresent);
            }else  if (v.getId()==R.id.cardLateToday){
                replaceFragment(new LateComerReport());
            }else  if (v.getId()==R.id.cardAttendanceCount){
                // Opens a dialog instead of navigating; the choice made there decides between a
                // fragment and a browser page.
                opeChoiceDialog();
            }
            else  if (v.getId()==R.id.cardMovmentRecord){
                replaceFragment(new MovementRecord());
            }
            else  if (v.getId()==R.id.cardEarlyToday){
                replaceFragment(new EarlyGoers());
            }
            else  if (v.getId()==R.id.cardAbsenceRecord){
                replaceFragment(new AbsenceReport());
            }else  if (v.getId()==R.id.cardLocationRecord){
               // The stored register flag is compared case-insensitively, so "on" or "ON" opens
               // AttendanceRegister; any other value shows a message and stays on the dashboard.
               if (InternalStorage.getmInstance(getContext()).getATTENDANCE_RGISTER_FLAG().equalsIgnoreCase("on")){
                   replaceFragment(new AttendanceRegister());
               }else {
                   Appconstant.showMessage(getContext(),"Introducing Soon");
               }





            }else  if (v.getId()==R.id.cardLeaveRecord){
                replaceFragment(new ViewLeaveReport());
            }
            else  if (v.getId()==R.id.cardAlarmRecord){
                // Opens the record directly in "missed" mode; opeChoiceDialog1 is the path that
                // also offers "tapped".
                replaceFragment1(new NightAlaramRecord(),"missed");
            }
            else  if (v.getId()==R.id.card_FieldReport){
                replaceFragment(new JobReporting());
            }
            else  if (v.getId()==R.id.card_jobimage){
                replaceFragment(new PhotoReporting());
            }
            else  if (v.getId()==R.id.cardAbsentToday){
                replaceFragment(new TodayAbsent());
            }
            else  if (v.getId()==R.id.cardReportingChart){
                Intent intent=new Intent(getContext(), DocumentBrowser.class);
                // The stored org ID is appended as the orgID query parameter and the full URL is
                // passed under the "URL" extra.
                intent.putExtra("URL", "https://portal.example/api/api_teamchart.php?orgID="+InternalStorage.getmInstance(getContext()).getOrgID());
                startActivity(intent);
            }  else  if (v.getId()==R.id.cardCircular){
                startActivity(new Intent(getContext(), CircularActivity.class));

            }  else  if (v.getId()==R.id.cardWorkHour){
                Intent intent=new Intent(getContext(), DocumentBrowser.class);
                // Like the chart card, but the URL carries both orgID and userID, both read from
                // InternalStorage on each tap.
                intent.putExtra("URL", "https://portal.example/api/api_user_time_report.php?orgID="+InternalStorage.getmInstance(getContext()).getOrgID()+"&userID="+InternalStorage.getmInstance(getContext()).getUserId());
                startActivity(intent);
            }
            else  if (v.getId()==R.id.cardOneHour){
                AutoLocation autoLocation=new AutoLocation();
                Bundle bundle=new Bundle();
                // AutoLocation is told it was opened from the dashboard through TYPE "Dash".
                bundle.putString("TYPE","Dash");
                autoLocation.setArguments(bundle);
                replaceFragment(autoLocation);
            }
            else  if (v.getId()==R.id.cardWorkFromHome){
                replaceFragment(new WorkFromHomeReport());
            }
            else  if (v.getId()==R.id.cardTotalkm){
                replaceFragment(new TravelRecord());
            }

        }else {
            // Reached only when Appconstant reports no network connection.
            showMessage();
        }
    }

    /**
     * Offers two options; Next acts on the stored position, so the list click only records the
     * choice and Next does the navigation.
     */
    private void opeChoiceDialog() {
        CharSequence[] items = {(Html.fromHtml("<font color='#000000'>View CONSOLIDATED Attendance Count<br></font>")), (Html.fromHtml("<font color='#000000'>View WORKING FROM HOME Attendance Count <br></font>"))};
        // Resets the choice on each opening so an earlier pick cannot carry over; with only two
        // items, 4 can mean only "nothing picked".
        position = 4;
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Overwrites position on each tap, so the last item tapped before Next
                        // wins.
                        position = which;
                    }
                }).setPositiveButton("Next", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent=new Intent(getContext(), DocumentBrowser.class);
                        // Example: the user taps item 1 and then Next, so position is 1 and the
                        // work-from-home page opens; tapping Next with nothing picked leaves
                        // position at 4 and shows the alert.
                        switch (position) {
                            case 0:

                                // Item 0 stays inside the app, and the intent built above goes
                                // unused on this path.
                                replaceFragment(new AttendanceCount());
                                break;

                            case 1:
                                intent.putExtra("URL", "https://portal.example/api/api_team_workfromoffice_redirect.php?orgID="+InternalStorage.getmInstance(getContext()).getOrgID()+"&userID="+InternalStorage.getmInstance(getContext()).getUserId());
                                startActivity(intent);
                                break;

                            // The alert cannot be cancelled; its Ok reopens opeChoiceDialog, which
                            // resets position to 4 and shows a fresh list.
                            case 4:
                                new AlertDialog.Builder(getContext())
                                        .setTitle("Alert")
                                        .setIcon(R.drawable.ic_warning)
                                        .setCancelable(false)
                                        .setMessage("Please Select Option")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                opeChoiceDialog();
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Wrap-content size with a 5-pixel margin on each side for the custom title view.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(5, 5, 5, 5);

        // A TextView with empty text replaces the dialog's default title, so the dialog shows only
        // the list and the buttons.
        TextView tv=new TextView(getContext());
        tv.setPadding(5, 2, 5, 2);
        tv.setTextSize(16);
        tv.setLayoutParams(llp);
        tv.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        tv.setText("");
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        alertDialog.setCustomTitle(tv);
        alertDialog.show();
    }

    /**
     * The alert is not cancellable, so the user must tap Ok to close it.
     */
    private void showMessage() {
        new AlertDialog.Builder(getContext())
                .setTitle("Alert")
                .setIcon(R.drawable.ic_warning)
                .setCancelable(false)
                .setMessage("You Are Not Connected To The Internet.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Reads all JobImage rows through the DAO on the calling thread and shows their count in a
     * toast.
     */
    private void getAllTask(){
        //getting tasks list from database
        List<JobImage> tasks = DatabaseClient
                .getInstance(getActivity())
                .getAppDatabase()
                .taskDao()
                .getJobImagesAll();

        Toast.makeText(getContext(), "Size"+tasks.size(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Sends the org and user IDs to registerflag; enqueue runs the request in the background, and
     * Retrofit on Android delivers the callbacks on the main thread.
     */
    private void getRegisterFlag() {
        apiCall.registerflag(InternalStorage.getmInstance(getContext()).getOrgID(),
                InternalStorage.getmInstance(getContext()).getUserId()).enqueue(new Callback<RegisterFlag>() {
            @Override
            public void onResponse(Call<RegisterFlag> call, Response<RegisterFlag> response) {
                // An unsuccessful HTTP response is ignored, and a body whose switch is not "on"
                // also leaves the dashboard in place.
                if (response.isSuccessful()){
                    if (response.body().getSwitch().equalsIgnoreCase("on")){

                        replaceFragment(new AttendanceRegister());


                    }
                }


            }

            @Override
            public void onFailure(Call<RegisterFlag> call, Throwable t) {
                // Any network or conversion failure only shows a toast.
                Toast.makeText(getContext(), "Failfrfff", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Runs the same JobImage query off the UI thread in doInBackground and hands the list to
     * onPostExecute on the UI thread, which shows the first row in a toast.
     */
    private void getTasks() {
        class GetTasks extends AsyncTask<Void, Void, List<JobImage>> {

            @Override
            protected List<JobImage> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getActivity())
                        .getAppDatabase()
                        .taskDao()
                        .getJobImagesAll();
            }

            @Override
            protected void onPostExecute(List<JobImage> tasks) {
                super.onPostExecute(tasks);
                Toast.makeText(getContext(), "Size"+tasks.get(0).toString(), Toast.LENGTH_SHORT).show();
            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
    }

    /**
     * Replaces any arguments already on the fragment with TITLE "" and TYPE set to type.
     * NightAlaramRecord is opened with "tapped" or "missed".
     */
    public void replaceFragment1(Fragment fragment, String type) {
        Bundle bundle=new Bundle();
        bundle.putString("TITLE","");
        bundle.putString("TYPE",type);
        fragment.setArguments(bundle);
        // The transaction is added to the back stack under the name "fragment", so Back returns to
        // the dashboard; getActivity must be non-null, so the fragment has to be attached.
        FragmentTransaction ft= (getActivity()).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack("fragment");
        ft.commit();
    }
    /**
     * Same swap into R.id.frame as replaceFragment1, but it keeps any arguments the caller set and
     * uses an unnamed back-stack entry.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft= (getActivity()).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
    /**
     * Same pick-then-Next pattern as opeChoiceDialog: item 0 opens NightAlaramRecord as "tapped",
     * item 1 as "missed", and Next with nothing picked shows an alert whose button reopens this
     * dialog.
     */
    private void opeChoiceDialog1() {
        CharSequence[] choiceArray = {
                "Taped Alarms ", "Missed Alarms "
        };

        position = 4;
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(choiceArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        position = which;
                    }
                }).setPositiveButton("Next", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(getContext(), DocumentBrowser.class);
                        switch (position) {
                            case 0:

                                replaceFragment1(new NightAlaramRecord(),"tapped");
                                break;

                            case 1:
                                replaceFragment1(new NightAlaramRecord(),"missed");
                                break;

                            case 4:
                                new AlertDialog.Builder(getContext())
                                        .setTitle(db.getLanguage("218"))
                                        .setIcon(R.drawable.ic_warning)
                                        .setCancelable(false)
                                        .setMessage("Please Select Option")
                                        .setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                opeChoiceDialog1();
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(5, 5, 5, 5);

        // Same empty bold title view as opeChoiceDialog, giving both dialogs the same look.
        TextView tv=new TextView(getContext());
        tv.setPadding(5, 2, 5, 2);
        tv.setTextSize(16);
        tv.setLayoutParams(llp);
        tv.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        tv.setText("");
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        alertDialog.setCustomTitle(tv);
        alertDialog.show();
    }
}
