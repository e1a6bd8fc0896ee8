/*
 * Retrofit GET of the games list, relative to the client's base URL.
 */
package in.sollevo.studytools.JsonGames;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestInterface {
    @GET("app_home/fetch_games.php")
    Call<JSONResponse> getJSON();
}
