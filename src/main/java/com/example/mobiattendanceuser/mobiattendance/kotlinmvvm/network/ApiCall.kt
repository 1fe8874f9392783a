/*
 * Declares the server's HTTP endpoints for Retrofit, each a POST to a PHP path resolved against
 * the base URL that RemoteDataSource sets. Most send form-encoded fields, uploads use multipart
 * and one call sends a raw JSON body. The suspend functions return the Gson-parsed body straight
 * to a coroutine and throw on network errors or non-2xx replies. Those returning Call do nothing
 * until the caller runs execute or enqueue on them.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.LoginResponse
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.CommanResponse
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadResponce
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.MovementResponce
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.RegisterFlag
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.Team
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.WfhNotice
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.circular.UploadResponse
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance.AttendanceOtherModel
import com.google.gson.JsonObject
import com.miverix.kotlinmvvm.model.JobReports
import com.miverix.kotlinmvvm.model.Pending
import com.miverix.kotlinmvvm.model.TotalKMX
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiCall {
    @FormUrlEncoded
    @POST("api_field_report.php")
    fun getJobReport(
        @Field("userID") userID: String?,
        @Field("startdate") startDate: String?,
        @Field("enddate") endDate: String?,
    ): Call<JobReports?>?


    @FormUrlEncoded
    @POST("api_get_workfromhome_notification.php")
    suspend fun getWfmNotice(
        @Field("userID") userID: String?,
        @Field("orgID") orgID: String?,
    ): WfhNotice

    /**
     * This and getStartTimeUser send only orgID and are parsed into the same AttendanceOtherModel,
     * so both endpoints must reply in that one shape.
     */
    @FormUrlEncoded
    @POST("api_get_employeelist_without_out_time.php")
    suspend fun getEndTimeUser(
        @Field("orgID") orgID: String?,
    ): AttendanceOtherModel

    @FormUrlEncoded
    @POST("api_get_employeelist_without_smart_phone.php")
    suspend fun getStartTimeUser(
        @Field("orgID") orgID: String?,
    ): AttendanceOtherModel


    /**
     * Every map entry becomes one form field, so the key names the server expects come from the
     * caller, not from this interface.
     */
    @FormUrlEncoded
    @POST("api_insert_in_time_with_image_new.php")
    suspend fun startTime(
        @FieldMap data:HashMap<String,String>
    ): CommanResponse

    /**
     * Same map-driven form as startTime, sent to the out-time endpoint and parsed into the same
     * CommanResponse.
     */
    @FormUrlEncoded
    @POST("api_insert_out_time_with_image_new.php")
    suspend fun endTime(
        @FieldMap data:HashMap<String,String>
    ): CommanResponse


    /**
     * A JSON body, so not form-encoded; Gson writes a JsonObject as it is (an org.json JSONObject
     * would come out wrapped in its "nameValuePairs" field).
     */
    @POST("api_nointernetimage.php")
    fun senJobImages(
        @Body jsonObject: JsonObject?
    ): Call<ResponseBody?>?

    @FormUrlEncoded
    @POST("api_get_inoutreport.php")
    suspend fun getMovementRecord(
        @Field("userID") userID:String?,
        @Field("orgID") orgID: String?,
        @Field("indate") indate: String?,
        @Field("outdate") outdate: String?
    ): MovementResponce

    /**
     * Sends the same three fields as getJobReport but as a suspend call, with the reply parsed
     * into TotalKMX.
     */
    @FormUrlEncoded
    @POST("api_field_km.php")
    suspend fun getTKM(
        @Field("userID") userID: String?,
        @Field("startdate") startDate: String?,
        @Field("enddate") endDate: String?,
        ): TotalKMX


    /* Retrofit call for Other Team works*/
    @FormUrlEncoded
    @POST("api_get_team.php")
    suspend fun getemployee(
        @Field("orgID") orgID: String?,
        @Field("userID") userID: String?, ): Team


    /**
     * Returns a Call, so unlike the suspend functions the caller must execute or enqueue it and
     * check the response itself.
     */
    @FormUrlEncoded
    @POST("api_get_attendance_flag.php")
    fun registerflag(
        @Field("orgID") orgID: String?,
        @Field("userID") userID: String?
    ): Call<RegisterFlag?>?

    @FormUrlEncoded
    @POST("api_email_imei_login.php")
    fun userLogin(
        @Field("email") email: String?,
        @Field("imei") imei: String?
    ): Call<LoginResponse?>?

    @POST("upload")
    @Multipart
    fun upload(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody?>

    /**
     * Sent letters are looked up by sender_id, while getRecivedLetterList uses receiver_id; both
     * parse into LetterHeadResponce.
     */
    @FormUrlEncoded
    @POST("api_send_letterhead.php")
    suspend fun getSenderLetterList(
        @Field("sender_id") senderID: String?
    ): LetterHeadResponce

    @FormUrlEncoded
    @POST("api_received_letterhead.php")
    suspend fun getRecivedLetterList(
        @Field("receiver_id") receiverID: String?
    ): LetterHeadResponce

    /**
     * All five values go as separate form fields, and a null one is simply left out of the
     * request.
     */
    @FormUrlEncoded
    @POST("api_staff_letterhead.php")
    suspend fun sendLeterHead(
        @Field("sender_id") sender_id: String?,
        @Field("receiver_id") receiver_id: String?,
        @Field("title") title: String?,
        @Field("message") message: String?,
        @Field("orgID") orgID: String?
    ): CommanResponse


    /**
     * Pending leave here and pending work-from-home in getWorkPendingFromHome take the same orgID
     * and userID fields, and both parse into Pending.
     */
    @FormUrlEncoded
    @POST("api_team_pending_leave.php")
    suspend fun getPendingLeave(
        @Field("orgID") orgID: String?,
        @Field("userID") userID: String?
    ): Pending

    /**
     * The answer to one leave request is keyed by leaveid, with the status string passed through
     * unchanged. The work-from-home answer in sendWFHResponse uses wfhid instead.
     */
    @FormUrlEncoded
    @POST("api_leave_response.php")
    suspend fun sendLeaveResponse(
        @Field("userID") userID: String?,
        @Field("leaveid") leaveID: String?,
        @Field("timezone") timeZone: String?,
        @Field("status") status: String?
    ): CommanResponse

    @FormUrlEncoded
    @POST("api_team_pending_workfromhome.php")
    suspend fun getWorkPendingFromHome(
        @Field("orgID") orgID: String?,
        @Field("userID") userID: String?
    ): Pending

    @FormUrlEncoded
    @POST("api_workfromhome_response1.php")
    suspend fun sendWFHResponse(
        @Field("userID")  userID: String?,
        @Field("wfhid") wfhID: String?,
        @Field("timezone") timeZone: String?,
        @Field("status") status: String?
    ): CommanResponse

    @Multipart
    @POST("api_upload_cicular.php")
    fun uploadMessageImage(
        @Part image: MultipartBody.Part?,
        @Part("senderID") senderID: RequestBody?,
        @Part("receiverID") receiverID: RequestBody?,
        @Part("msg") msg: RequestBody?,
        @Part("timezone") timezone: RequestBody?,
        @Part("receiverRole") receiverRole: RequestBody?,
        @Part("role") role: RequestBody?,
        @Part("senderName") senderName: RequestBody?,
        @Part("designation") designation: RequestBody?,
        @Part("senttoAll") senttoAll: RequestBody?
    ):Call<UploadResponse?>?


    @Multipart
    @POST("api_teamtask/api_insert_taskimage.php")
    fun updateTaskImage(
        @Part("task_id") id: RequestBody,
        @Part("timezone") timeZone:String,
        @Part image: MultipartBody.Part
    ): Call<ResponseBody?>?


}
