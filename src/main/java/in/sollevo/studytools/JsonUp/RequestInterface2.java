/*
 * Retrofit GET of fetch_up2, passing class_id, subject and unit as query parameters.
 */
package in.sollevo.studytools.JsonUp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestInterface2 {
    @GET("app_home/fetch_up2.php")
    Call<JSONResponse> getJSON(@Query("class_id") String classId,@Query("subject") String subject,@Query("unit") String unit);
}
