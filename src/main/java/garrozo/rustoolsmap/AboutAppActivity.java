/*
 * Builds the about screen: it shows the installed version name and wires five rows to actions. The
 * contact, share, rate and more rows hand their work to AppHelper: an email, a shared text, or a
 * store page opened from this activity. The version row reads patch notes from an asset and shows
 * them through MarkerDialogs. Each click builds its own helper from this activity, so no state is
 * kept between taps beyond the view fields set in onCreate.
 */
package garrozo.rustoolsmap;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppHelper;
import unnamed.MarkerDialogs;

public class AboutAppActivity extends AppCompatActivity {

    private TextView versionText;
    private LinearLayout contactLayout;
    private LinearLayout shareLayout;
    private LinearLayout rateLayout;
    private LinearLayout moreLayout;
    private LinearLayout versionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        versionText = findViewById(R.id.about_version);
        // The version is read once at creation and does not refresh while the screen stays open.
        versionText.setText(readVersionName());

        //Elements in view
        contactLayout = findViewById(R.id.about_contact);
        shareLayout = findViewById(R.id.about_share);
        rateLayout = findViewById(R.id.about_rate);
        moreLayout = findViewById(R.id.about_more);
        versionLayout = findViewById(R.id.about_version_ly);

        contactLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(AboutAppActivity.this);
                // Only a fixed subject is supplied and the body is empty, so the user writes the
                // whole message.
                helper.sendEmail("RusTool: Map", "");
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(AboutAppActivity.this);
                // This store link is repeated in the rate row below, so a change to the package id
                // must update both strings.
                helper.shareText("Share this app!", "RusTools: Map",
                        "https://play.google.com/store/apps/details?id=com.example.rustoolsmap");
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(AboutAppActivity.this);
                helper.openUrlInActivity("https://play.google.com/store/apps/details?id=com.example.rustoolsmap", AboutAppActivity.this);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(AboutAppActivity.this);
                helper.openUrlInActivity("https://play.google.com/store/apps/developer?id=ExampleDeveloper", AboutAppActivity.this);
            }
        });

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkerDialogs dialogs = new MarkerDialogs(AboutAppActivity.this);
                AppHelper helper = new AppHelper(AboutAppActivity.this);
                // The notes come from app_updates.txt in the app's assets, read through the
                // application context, and are shown under a fixed heading.
                dialogs.showMessage("PATCH NOTES", helper.readAssetText(getApplicationContext(), "app_updates.txt"));
            }
        });
    }

    /**
     * When the package manager cannot find this package, the stack trace is printed and "0.0.0" is
     * returned, so the caller gets a placeholder instead of an exception.
     */
    private String readVersionName(){
        try{
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return  info.versionName;
        }catch (PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }

        return "0.0.0";
    }
}
