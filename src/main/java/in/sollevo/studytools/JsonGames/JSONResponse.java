/*
 * Holds the array of Material entries parsed from the games listing response.
 */
package in.sollevo.studytools.JsonGames;

public class JSONResponse {

    private Material[] android;

    public Material[] getAndroid() {
        return android;
    }
}
