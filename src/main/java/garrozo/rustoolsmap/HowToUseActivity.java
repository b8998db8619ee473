/*
 * Walks the user through seven tutorial pages, each a title and an image held in steps.
 * currentStep is the shared cursor: the back and next handlers move it by one and then call
 * showStep. showStep looks up the entry whose id matches and updates the title, image and button
 * labels. Going below step 1 finishes the activity, and going past the last step opens
 * MapCutterActivity and finishes this one.
 */
package garrozo.rustoolsmap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import garrozo.rustoolsmap.mapcutter.MapCutterActivity;

import unnamed.AppHelper;
import unnamed.ListEntry;

public class HowToUseActivity extends AppCompatActivity {

    protected ImageView image;
    protected TextView title;
    protected TextView backButton;
    protected TextView nextButton;
    protected ArrayList<ListEntry> steps;
    /**
     * Steps are numbered from 1 to match the ids given in loadSteps, not list positions.
     */
    protected long currentStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().hide();

        image = findViewById(R.id.howto_image);
        title = findViewById(R.id.howto_title);
        backButton = findViewById(R.id.howto_back);
        nextButton = findViewById(R.id.howto_next);

        steps = new ArrayList<>();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStep--;
                if (currentStep < 1){
                    finish();
                }
                showStep();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStep++;
                // With seven entries, pressing next on step 7 makes currentStep 8, which is past
                // steps.size() and hands off to the map cutter.
                if (currentStep > steps.size()){
                    AppHelper helper = new AppHelper(HowToUseActivity.this);
                    helper.openActivityAndFinish(MapCutterActivity.class);
                }
                showStep();
            }
        });

        loadSteps();
    }

    private void loadSteps(){
        steps.add(new ListEntry(1, "INSTALL NEW MAP", R.drawable.howtoinstall_01));
        steps.add(new ListEntry(2, "CLICK ON IMAGE", R.drawable.howtoinstall_02));
        steps.add(new ListEntry(3, "ADD A NAME", R.drawable.howtoinstall_03));
        steps.add(new ListEntry(4, "CLICK ON ADD MAP", R.drawable.howtoinstall_04));
        steps.add(new ListEntry(5, "HERE YOUR MAP", R.drawable.howtoinstall_05));
        steps.add(new ListEntry(6, "WHERE DOWNLOAD THE MAP", R.drawable.howtoinstall_06));
        steps.add(new ListEntry(7, "REMEMBER DOWNLOAD FOLDER", R.drawable.howtoinstall_07));
        // Resets to the first step before the first render; loadSteps runs at the end of onCreate,
        // after both buttons are wired.
        currentStep = 1;
        showStep();
    }

    private void showStep(){
        Log.i("Items: ", String.valueOf(steps.size()));
        for(int i = 0; i< steps.size(); i++){
            Log.i("ItemRead", "Position: " + String.valueOf(i));
            // Matching is by entry id, so the order in which entries are added does not matter.
            // The value from getCount() is used as the drawable resource id.
            if (steps.get(i).getId() == currentStep){
                title.setText(steps.get(i).getTitle());
                image.setImageDrawable(getResources().getDrawable(steps.get(i).getCount()));
            }
        }
        // Example: on step 1 the back label becomes CLOSE, on step 7 the next label becomes TRY
        // IT!, and any step in between resets both labels to BACK and NEXT.
        if (currentStep == 1)
            backButton.setText("CLOSE");
        else if(currentStep == steps.size())
            nextButton.setText("TRY IT!");
        else{
            backButton.setText("BACK");
            nextButton.setText("NEXT");
        }
    }
}
