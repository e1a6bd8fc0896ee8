/*
 * Runs each Retrofit request interface against one AppServer that lives for the whole class on a
 * free loopback port, with Gson turning each {"android": [...]} body into an array of Material.
 * Each test compares the returned names in order, so the expected arrays follow the order of the
 * entries in lists.json that match the query parameters sent.
 */
package in.sollevo.studytools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import appserver.AppServer;
import com.sun.net.httpserver.HttpServer;
import in.sollevo.studytools.JsonGames.Material;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit interfaces against the server's stand-in on loopback. */
public class ServerCallsTest {
    static HttpServer server;
    static Retrofit retrofit;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        // The base URL ends in "/" so the interfaces' relative paths resolve under the server
        // root.
        retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static String[] names(Material[] materials) {
        // Keeps the array order, which the assertions rely on.
        return Arrays.stream(materials).map(Material::getName).toArray(String[]::new);
    }

    @Test
    public void games() throws Exception {
        Material[] games = retrofit.create(in.sollevo.studytools.JsonGames.RequestInterface.class).getJSON().execute().body().getAndroid();
        assertArrayEquals(new String[] {"Periodic Table Quiz"}, names(games));
        // The server resolves each entry's relative url against the request's Host header, so the
        // absolute URL starts with the same base.
        assertEquals(retrofit.baseUrl() + "files/quiz.html", games[0].getUrl());
    }

    @Test
    public void lessonPlansLeaveOutNullParameter() throws Exception {
        assertArrayEquals(new String[] {"Atoms"}, names(retrofit.create(in.sollevo.studytools.JsonLp.RequestInterface.class)
                .getJSON("9").execute().body().getAndroid()));
        // With null as the third argument both class 8 Physics entries come back, while "2"
        // narrows the list to Force. The server filters only on parameters actually present, so
        // this expects the null to be left out of the query.
        assertArrayEquals(new String[] {"Motion", "Force"}, names(retrofit.create(in.sollevo.studytools.JsonLp.RequestInterface2.class)
                .getJSON("8", "Physics", null).execute().body().getAndroid()));
        assertArrayEquals(new String[] {"Force"}, names(retrofit.create(in.sollevo.studytools.JsonLp.RequestInterface2.class)
                .getJSON("8", "Physics", "2").execute().body().getAndroid()));
    }

    @Test
    public void unitPlans() throws Exception {
        assertArrayEquals(new String[] {"Cells unit"}, names(retrofit.create(in.sollevo.studytools.JsonUp.RequestInterface.class)
                .getJSON("8", "Biology").execute().body().getAndroid()));
        assertArrayEquals(new String[] {"Force unit"}, names(retrofit.create(in.sollevo.studytools.JsonUp.RequestInterface2.class)
                .getJSON("8", "Physics", "2").execute().body().getAndroid()));
    }

    @Test
    public void others() throws Exception {
        assertArrayEquals(new String[] {"Model Exam"}, names(retrofit.create(in.sollevo.studytools.JsonOthers.RequestInterface.class)
                .getJSON("exam").execute().body().getAndroid()));
    }
}
