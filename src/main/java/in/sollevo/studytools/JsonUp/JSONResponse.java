package in.sollevo.studytools.JsonUp;

public class JSONResponse {

    /**
     * Entries under the response's "android" key. Null if absent.
     */
    private Material[] android;

    public Material[] getAndroid() {
        return android;
    }
}
