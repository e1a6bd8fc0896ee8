/*
 * Retrofit GET of the lp list, filtered by a class_id query parameter.
 */
package in.sollevo.studytools.JsonLp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestInterface {
    @GET("app_home/fetch_lp.php")
    Call<JSONResponse> getJSON(@Query("class_id") String class_id);
}
