/*
 * Displays one video item passed in intent extras: its name as the title and action bar title,
 * plus class and subject lines. The Open button hands the item's URL to any app that handles
 * ACTION_VIEW, so playback happens outside this screen.
 */
package in.sollevo.studytools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ViewVideo extends AppCompatActivity {

    Button btnDownload, btnOpen;
    String url, name, GetPath;
    public static final int Progress_Dialog_Progress = 0;
    ProgressDialog progressdialog,pDialog;
    URL urla;
    OutputStream outputstream;
    URLConnection urlconnection;
    InputStream inputstream;
    int FileSize;
    byte dataArray[] = new byte[1024];
    long totalSize = 0;
    RelativeLayout relativeLayout;
    File myFile;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        relativeLayout = findViewById(R.id.activity_view_study_tool);

        TextView title = findViewById(R.id.txt);
        TextView cls = findViewById(R.id.subtxt);
        TextView subj = findViewById(R.id.subtxt2);
        Intent intent = getIntent();
        // The name extra drives both the on-screen title and the action bar title.
        name = intent.getStringExtra("name");
        String subtitle = intent.getStringExtra("class");
        String subtitle2 = intent.getStringExtra("subject");
        url = intent.getStringExtra("url");
        title.setText(name);
        getSupportActionBar().setTitle(name);

        // Same header rules as the study tool screen: empty hides the line, the special value
        // stays as is, others get a "Class " prefix.
        if (subtitle.equals(""))
            cls.setVisibility(View.GONE);
        else if (subtitle.equals("ശാസ്ത്ര ജാലകം")) {
            subtitle = "ശാസ്ത്ര ജാലകം";
            cls.setText(subtitle);
        } else {
            subtitle = "Class " + subtitle;
            cls.setText(subtitle);
        }
        if (subtitle2.equals(""))
            subj.setVisibility(View.GONE);
        else
            subj.setText(subtitle2);

        btnOpen = findViewById(R.id.btnOpen);
        // The listener reads the url field at click time; it was set from the extras earlier in
        // onCreate.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No MIME type is set, so the system chooses a handler from the URI alone, such as
                // a browser for an http address.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }
}
