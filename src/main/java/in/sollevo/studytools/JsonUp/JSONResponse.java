/*
 * Response wrapper for the up listing, reusing the games Material item type.
 */
package in.sollevo.studytools.JsonUp;

import in.sollevo.studytools.JsonGames.Material;

public class JSONResponse {

    private Material[] android;

    public Material[] getAndroid() {
        return android;
    }
}
