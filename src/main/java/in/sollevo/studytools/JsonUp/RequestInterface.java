/*
 * Retrofit GET of the up list, passing class_id and subject as query parameters.
 */
package in.sollevo.studytools.JsonUp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestInterface {
    @GET("app_home/fetch_up.php")
    Call<JSONResponse> getJSON(@Query("class_id") String class_id,@Query("subject") String subject);
}
