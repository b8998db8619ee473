/*
 * Shows an information screen with three tappable rows. Two rows open an email through AppHelper
 * and differ only in the tag in the subject line: a suggestion or an error report. The third row
 * opens a profile page from this activity. Each tap creates a fresh helper, and nothing else is
 * stored between taps.
 */
package garrozo.rustoolsmap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AppHelper;

public class InformationActivity extends AppCompatActivity {

    private LinearLayout contactLayout;
    private LinearLayout contactErrorLayout;
    private LinearLayout extraLayout;
    private LinearLayout twitterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        contactLayout = findViewById(R.id.information_contact);
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper nav = new AppHelper(InformationActivity.this);
                nav.sendEmail("RusTools: Map (SUGGESTION)", "");
            }
        });

        contactErrorLayout = findViewById(R.id.information_contact_error);
        contactErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper nav = new AppHelper(InformationActivity.this);
                // Keep this subject distinct from the suggestion subject above, because these two
                // rows differ only in this string.
                nav.sendEmail("RusTools: Map - (ERROR)", "");
            }
        });

        twitterLayout = findViewById(R.id.information_twitter);
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper helper = new AppHelper(InformationActivity.this);
                helper.openUrlInActivity("https://twitter.com/example_developer", InformationActivity.this);
            }
        });
    }
}
