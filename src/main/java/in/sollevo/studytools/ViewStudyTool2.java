/*
 * Displays one item passed in intent extras and keeps its local copy at SolleVo/<name> on external
 * storage. onCreate fills the header and shows Open if that file exists, otherwise Download. The
 * DownloadFile task validates the path, fetches through Downloader and returns a Boolean to the UI
 * thread, which swaps the buttons and offers a Snackbar. Both opening routes go through viewPDF.
 */
package in.sollevo.studytools;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

/**
 * Shows one study tool's details and lets the user download it into the SolleVo folder on
 * external storage, then open it with a PDF viewer.
 */
public class ViewStudyTool2 extends AppCompatActivity {
    /**
     * onCreate makes exactly one of these visible, based on whether myFile exists; a successful
     * download swaps them.
     */
    Button btnDownload, btnOpen;
    String url, name;
    ProgressDialog pDialog;
    RelativeLayout relativeLayout;
    File myFile;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_study_tool);
        // Default VM policy so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        relativeLayout = findViewById(R.id.activity_view_study_tool);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading...");
        // Not cancelable, so the user cannot dismiss it while the task runs; only hidepDialog in
        // onPostExecute closes it.
        pDialog.setCancelable(false);

        TextView title = findViewById(R.id.txt);
        TextView cls = findViewById(R.id.subtxt);
        TextView subj = findViewById(R.id.subtxt2);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        intent.getStringExtra("type");
        String subtitle = intent.getStringExtra("class");
        String subtitle2 = intent.getStringExtra("subject");
        url = intent.getStringExtra("url");
        title.setText(name);
        getSupportActionBar().setTitle(name);

        // An empty class hides its line; the one special value is shown unchanged; anything else
        // is prefixed, so "8" displays as "Class 8".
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

        // Built the same way as the task's target, folder SolleVo plus the item name, so the
        // existence check matches what a download writes.
        myFile = new File(Environment.getExternalStorageDirectory() + "/SolleVo/" + name);

        btnDownload = findViewById(R.id.btnDownload);
        btnOpen = findViewById(R.id.btnOpen);
        if (myFile.exists()) {
            btnOpen.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Passes url before name because doInBackground reads them as params[0] and params[1]; a new
     * task is created per click since an AsyncTask runs only once.
     */
    public void Download(View view) {
        DownloadFile downloadTask = new DownloadFile();
        downloadTask.execute(url, name);
    }

    public void Open(View view){
        viewPDF(myFile);
    }

    public void viewPDF(File myfile){

        // A plain file URI typed as application/pdf; when no app handles that type, startActivity
        // throws and the user gets a toast instead.
        Uri path = Uri.fromFile(myfile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try{
            startActivity(pdfIntent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(ViewStudyTool2.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling like
     * "SolleVo2" from passing as a prefix. For example, the name "../x.pdf" resolves to the
     * storage root and is rejected. An IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Inner, not static, so it reads the activity's name, buttons and dialog; params are url then
     * filename, and the Boolean result means the file was saved.
     */
    private class DownloadFile extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows Progress Bar Dialog before the download starts
            showpDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            String url = params[0];
            String filename = params[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "SolleVo");
            // Creates only the SolleVo level under the storage root; when it already exists this
            // does nothing and the code carries on.
            folder.mkdir();


            File mypdf = new File(folder, filename);
            // Checked before createNewFile, so a rejected name creates nothing on disk and the
            // false result leads to the failure toast.
            if (!isInsideFolder(folder, mypdf)) {
                Log.e("Download", "Invalid file name: " + filename);
                return false;
            }
            try {
                mypdf.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // A failed download leaves no file behind, so the next visit shows Download again.
            boolean downloaded = Downloader.downloadFile(url, mypdf);
            if (!downloaded)
                mypdf.delete();
            return downloaded;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // hidepDialog comes before the result check so the dialog closes on failure as well.
            hidepDialog();
            if (!result) {
                Toast.makeText(ViewStudyTool2.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rebuilt from the activity's name, which matches the task's filename because Download
            // passes name second.
            final File pdf = new File(Environment.getExternalStorageDirectory() + "/SolleVo/" + name);
            btnOpen.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);

            // LENGTH_INDEFINITE keeps the bar until it is dismissed or OPEN is tapped.
            Snackbar
                    .make(relativeLayout, "File Downloaded", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OPEN", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewPDF(pdf);
                        }
                    })
                    .show();

            Log.d("Download complete", "----------");
        }
    }
}
