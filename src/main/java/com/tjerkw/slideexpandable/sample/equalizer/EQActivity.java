/*
 * Builds the equalizer screen from the service's equalizer. It creates one vertical bar per band,
 * with progress 0..100 scaled from the band's level range. Below each bar it places a centre
 * frequency label. It also draws a graph of the bars' positions. The treble and bass knobs start
 * from values stored in the "abynew" preferences. User presets are read from JSON and listed
 * newest first. Choosing a preset moves the bars, and outside listener classes reach the
 * activity's private state through its static accessors.
 */
package com.tjerkw.slideexpandable.sample.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.extras.VerticalSeekBar;
import com.tjerkw.slideexpandable.sample.extras.roundbutton;
import com.tjerkw.slideexpandable.sample.extras.supportEqualizer;

import java.util.ArrayList;

import unnamed.AdLoadedListener;
import unnamed.BandLevelSeekListener;
import unnamed.BassBoostKnobRotateListener;
import unnamed.CloseActivityClickListener;
import unnamed.EqualizerKnobRotateListener;
import unnamed.PresetListTypeToken;
import unnamed.SavePresetClickListener;

/**
 * The equalizer: one upright bar per band of the service's Equalizer (progress 0..100, 50 flat),
 * the response graph, the treble and bass knobs, and the user presets.
 */
public class EQActivity extends Activity implements AdapterView.OnItemClickListener {
    private MDService service;
    private SharedPreferences prefs;
    /**
     * These are the preference keys for the stored treble and bass knob values.
     */
    private final String trebleKey = "treble";
    private final String bassKey = "bassboost";
    private String presetName;
    /**
     * Indexed by band number, because each bar's id is also its band number.
     */
    private final ArrayList<VerticalSeekBar> bandSeekBars = new ArrayList<>();
    /** The names of common_eq.Al_user_preset, newest first, as DeletePresetClickListener expects. */
    private final ArrayList<String> presetNames = new ArrayList<>();
    private SpinAdapter presetAdapter;
    private ImageView graph;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        service = MDService.get(this);
        prefs = getSharedPreferences("abynew", Context.MODE_PRIVATE);

        // On the first run nothing is stored, so fromJson receives null and returns null. The
        // check below then replaces that with an empty list.
        common_eq.Al_user_preset = new Gson().fromJson(prefs.getString("PresetArray", null),
                new PresetListTypeToken(this).getType());
        if (common_eq.Al_user_preset == null) {
            common_eq.Al_user_preset = new ArrayList<>();
        }
        for (PresetArray preset : common_eq.Al_user_preset) {
            // Inserting at index 0 reverses the saved order, so the newest preset comes first.
            presetNames.add(0, preset.name);
        }
        presetAdapter = new SpinAdapter(this, presetNames);
        ListView presetList = (ListView) findViewById(R.id.eq_presets);
        presetList.setAdapter(presetAdapter);
        presetList.setOnItemClickListener(this);

        graph = (ImageView) findViewById(R.id.eq_graph);
        supportEqualizer equalizer = service.getEqualizer();
        // Without an equalizer the screen has no bars, and the graph is never drawn.
        if (equalizer != null) {
            short[] range = equalizer.getBandLevelRange();
            // This is a float, so the division below keeps fractions.
            float scale = (float) (range[1] - range[0]);
            LinearLayout bands = (LinearLayout) findViewById(R.id.eq_bands);
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                VerticalSeekBar bar = new VerticalSeekBar(this);
                bar.setId(band);
                bar.setMax(100);
                // This maps a level to the bar's 0..100 range around 50. For example, with a range
                // of -1500..1500 the scale is 3000, so a level of 0 gives 50 and a level of 1500
                // gives 50 + 150000/3000 = 100.
                bar.setProgress((int) (50 + equalizer.getBandLevel(band) * 100 / scale));
                bar.setOnSeekBarChangeListener(new BandLevelSeekListener(this, band, scale));
                bandSeekBars.add(bar);

                TextView frequency = new TextView(this);
                // Divided by 1000 and shown as Hz.
                frequency.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
                LinearLayout column = new LinearLayout(this);
                column.setOrientation(LinearLayout.VERTICAL);
                column.setGravity(Gravity.CENTER_HORIZONTAL);
                column.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        (int) (150 * getResources().getDisplayMetrics().density)));
                column.addView(frequency);
                // With zero width and weight 1, every band column gets an equal share of the row.
                bands.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            // No bar has id -1, so no point is drawn larger.
            drawGraph(-1);
        }

        // The treble knob shows 100 minus the stored number.
        roundbutton treble = (roundbutton) findViewById(R.id.eq_treble);
        // The treble listener stores 100 - percentage
        treble.setRotorPercentage(100 - prefs.getInt(trebleKey, 50));
        treble.setListener(new EqualizerKnobRotateListener(this));
        roundbutton bass = (roundbutton) findViewById(R.id.eq_bass);
        // The bass knob shows the stored number as it is, with 0 when none is stored.
        bass.setRotorPercentage(prefs.getInt(bassKey, 0));
        bass.setListener(new BassBoostKnobRotateListener(this));

        findViewById(R.id.eq_save).setOnClickListener(new SavePresetClickListener(this));
        findViewById(R.id.eq_close).setOnClickListener(new CloseActivityClickListener(this));

        // Builds a banner at run time that starts hidden inside the eq_ad container.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banneradsunitid));
        ((LinearLayout) findViewById(R.id.eq_ad)).addView(adView);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdLoadedListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A chosen user preset moves the bars to its levels; their listeners set the bands.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list shows presets newest first, so the position is counted from the end. For
        // example, with three presets, position 0 reads index 2.
        PresetArray preset = common_eq.Al_user_preset.get(common_eq.Al_user_preset.size() - 1 - position);
        for (int i = 0; i < preset.levels.size(); i++) {
            // Each stored string is a bar progress, so setProgress runs that bar's listener as a
            // drag would.
            bandSeekBars.get(i).setProgress(Integer.parseInt(preset.levels.get(i)));
        }
    }

    /**
     * Redraws the response curve through the bars' positions (top = 100), marking the bar that
     * moved.
     */
    public void drawGraph(int seekBarId) {
        // Each band gets a 40-pixel-wide slot in a bitmap 120 pixels high.
        Bitmap bitmap = Bitmap.createBitmap(40 * bandSeekBars.size(), 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.CYAN);
        paint.setStrokeWidth(3);
        for (int i = 0; i < bandSeekBars.size(); i++) {
            float x = 40 * i + 20;
            // Progress 100 is drawn at y 10 and progress 0 at y 110, which leaves a 10-pixel
            // margin at the top and bottom.
            float y = 110 - bandSeekBars.get(i).getProgress();
            if (i > 0) {
                // Joins this point to the point for the previous band, whose x is 40 pixels to the
                // left.
                canvas.drawLine(x - 40, 110 - bandSeekBars.get(i - 1).getProgress(), x, y, paint);
            }
            // The bar whose id matches seekBarId gets a radius of 8, and the others get 4.
            canvas.drawCircle(x, y, bandSeekBars.get(i).getId() == seekBarId ? 8 : 4, paint);
        }
        graph.setImageBitmap(bitmap);
    }

    /**
     * These static accessors give code outside the class the activity's private fields.
     */
    public static MDService getService(EQActivity activity) {
        return activity.service;
    }

    public static SharedPreferences getPrefs(EQActivity activity) {
        return activity.prefs;
    }

    public static String getTrebleKey(EQActivity activity) {
        return activity.trebleKey;
    }

    public static String getBassKey(EQActivity activity) {
        return activity.bassKey;
    }

    public static void setPresetName(EQActivity activity, String name) {
        activity.presetName = name;
    }

    public static String getPresetName(EQActivity activity) {
        return activity.presetName;
    }

    public static ArrayList<VerticalSeekBar> getBandSeekBars(EQActivity activity) {
        return activity.bandSeekBars;
    }

    public static ArrayList<String> getPresetNames(EQActivity activity) {
        return activity.presetNames;
    }

    public static SpinAdapter getPresetAdapter(EQActivity activity) {
        return activity.presetAdapter;
    }

    public static AdView getAdView(EQActivity activity) {
        return activity.adView;
    }
}
