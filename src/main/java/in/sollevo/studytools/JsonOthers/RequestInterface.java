/*
 * Retrofit GET of the others list, filtered by the cat query parameter.
 */
package in.sollevo.studytools.JsonOthers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestInterface {
    @GET("app_home/fetch_others.php")
    Call<JSONResponse> getJSON(@Query("cat") String cat);
}
