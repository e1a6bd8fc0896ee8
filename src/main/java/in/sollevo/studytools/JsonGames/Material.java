/*
 * One listed item: a display name and the URL to fetch it from.
 */
package in.sollevo.studytools.JsonGames;

public class Material {

    private String name, url;

    public String getName() {
        return name;
    }
    public String getUrl() {
        return url;
    }
}
