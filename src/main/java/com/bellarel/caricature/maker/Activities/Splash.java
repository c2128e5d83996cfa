/*
 * Runs the splash sequence. It fetches remote config and stores an A/B flag and a key string, then
 * after 2000 ms loads the caricature category catalog. The catalog request tries the first source
 * and falls back once to the other on a network error or a malformed reply. A good reply is parsed
 * into four category lists plus a combined recommended list, all saved to preferences. Only a
 * non-empty saved recommended list leads to the effect-links request, which opens AdsActivity
 * whether it succeeds or fails.
 */
package com.bellarel.caricature.maker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.bellarel.caricature.maker.Model.AllCategoryModel;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    Sharedpreference preferences;
    ProgressBar progressBar;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Last string fetched from remote config; it is also stored in preferences for other screens.
     */
    String secretKey;
    /**
     * A/B flag from remote config, or the stored value when the fetch fails.
     */
    boolean abTestEnabled;
    /** One queue serves every request of this screen; it stops with the screen. */
    RequestQueue queue;

    /**
     * Fields rather than locals so the response listener can clear and refill them on each reply.
     */
    ArrayList<AllCategoryModel> menList = new ArrayList<>();
    ArrayList<AllCategoryModel> womenList = new ArrayList<>();
    ArrayList<AllCategoryModel> coupleList = new ArrayList<>();
    ArrayList<AllCategoryModel> kidsList = new ArrayList<>();
    /**
     * Concatenation of the four lists in couple, women, men, kids order; its saved copy decides
     * whether the splash goes on.
     */
    ArrayList<AllCategoryModel> recommendedList = new ArrayList<>();

    /**
     * Fetches effect API links and stores those whose "api_key" matches one of the two names
     * checked below. Other entries are ignored, and a name that is absent leaves the link stored
     * earlier. Success, a parse error and a network error all open AdsActivity and finish, so this
     * request never holds up the splash.
     */
    private void getBaseUrlLinkFromApi() {
        final String url = Utility.baseUrlForModel;
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                if (obj.getString("api_key").equals("Stable_Diffusion_Caricature_Effects")) {
                                    preferences.setApiLinkForEffect("effects_Avatar", obj.getString("api_ip_link"));
                                }
                                if (obj.getString("api_key").equals("Cre_Face_With_Hair_Segment_Model")) {
                                    preferences.setApiLinkForEffect("facehairsegment", obj.getString("api_ip_link"));
                                }
                            }
                            Intent intent = new Intent(Splash.this, AdsActivity.class);
                            startActivity(intent);
                            finish();

                        } catch (JSONException e) {
                            // A reply without the links moves on as the error path does.
                            Intent intent = new Intent(Splash.this, AdsActivity.class);
                            startActivity(intent);
                            finish();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Intent intent = new Intent(Splash.this, AdsActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // DefaultRetryPolicy adds timeout times multiplier on each retry, so the first attempt
        // waits 10000 ms and the one retry waits 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    /**
     * Loads the catalog from the source given by the argument: "GODADDY" selects one base URL and
     * any other value selects the second. The progress bar stays visible until the catalog is
     * saved or both sources have failed.
     */
    public void HitApiForCategory(final String source) {
        String url = "";
        if (source.equals("GODADDY")) {
            url = Utility.BASEURLGODADDY;
        } else {
            url = Utility.BASEURLAWS;
        }
        progressBar.setVisibility(View.VISIBLE);
        final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // All four arrays are read before any list is cleared, so a reply missing
                        // one of them leaves the previous lists untouched and goes to the
                        // fallback.
                        JSONArray MenArray = response.getJSONArray("Men");
                        JSONArray WomenArray = response.getJSONArray("Women");
                        JSONArray KidsArray = response.getJSONArray("Kids");
                        JSONArray CoupleArray = response.getJSONArray("Couple");
                        menList.clear();
                        womenList.clear();
                        kidsList.clear();
                        coupleList.clear();
                        for (int i = 0; i < MenArray.length(); i++) {
                            JSONObject obj = MenArray.getJSONObject(i);
                            // Each object must carry all eight string fields; one missing field
                            // throws after the lists were cleared, so nothing is saved and the
                            // fallback runs.
                            menList.add(new AllCategoryModel(obj.getString("id"),
                                    obj.getString("backlayer"),
                                    obj.getString("frontlayer"),
                                    obj.getString("thumbnail"),
                                    obj.getString("coordinate"),
                                    obj.getString("rotationpoint"),
                                    obj.getString("angle"),
                                    obj.getString("inapp")

                            ));
                        }
                        for (int i = 0; i < WomenArray.length(); i++) {
                            JSONObject obj = WomenArray.getJSONObject(i);
                            womenList.add(new AllCategoryModel(obj.getString("id"),
                                    obj.getString("backlayer"),
                                    obj.getString("frontlayer"),
                                    obj.getString("thumbnail"),
                                    obj.getString("coordinate"),
                                    obj.getString("rotationpoint"),
                                    obj.getString("angle"),
                                    obj.getString("inapp")));
                        }
                        for (int i = 0; i < CoupleArray.length(); i++) {
                            JSONObject obj = CoupleArray.getJSONObject(i);
                            coupleList.add(new AllCategoryModel(obj.getString("id"),
                                    obj.getString("backlayer"),
                                    obj.getString("frontlayer"),
                                    obj.getString("thumbnail"),
                                    obj.getString("coordinate"),
                                    obj.getString("rotationpoint"),
                                    obj.getString("angle"),
                                    obj.getString("inapp")));
                        }
                        for (int i = 0; i < KidsArray.length(); i++) {
                            JSONObject obj = KidsArray.getJSONObject(i);
                            kidsList.add(new AllCategoryModel(obj.getString("id"),
                                    obj.getString("backlayer"),
                                    obj.getString("frontlayer"),
                                    obj.getString("thumbnail"),
                                    obj.getString("coordinate"),
                                    obj.getString("rotationpoint"),
                                    obj.getString("angle"),
                                    obj.getString("inapp")));
                        }

                        // Rebuilt only when some category has entries; with 2 couple and 3 men
                        // items it holds 5, couple first. With all four lists empty it is left as
                        // it was, which is empty on the first reply.
                        if (coupleList.size() > 0 || womenList.size() > 0 || menList.size() > 0 || kidsList.size() > 0) {
                            recommendedList.clear();
                            recommendedList.addAll(coupleList);
                            recommendedList.addAll(womenList);
                            recommendedList.addAll(menList);
                            recommendedList.addAll(kidsList);
                        }
                        preferences.SaveCategoryListData(menList, "menList");
                        preferences.SaveCategoryListData(womenList, "womenList");
                        preferences.SaveCategoryListData(coupleList, "coupleList");
                        preferences.SaveCategoryListData(kidsList, "kidsList");
                        preferences.SaveCategoryListData(recommendedList, "recommendedList");
                        // Reads the saved list back; only a non-empty list hides the progress bar
                        // and goes on to the links request, otherwise nothing further starts from
                        // here.
                        if (preferences.getCategoryListList("recommendedList") != null && preferences.getCategoryListList("recommendedList").size() > 0) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }

                            getBaseUrlLinkFromApi();
                        }
                    } catch (JSONException e) {
                        // A reply without the expected lists is taken as a failed server.
                        if (source.equals("GODADDY")) {
                            HitApiForCategory("AWS");
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Splash.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Fall back to the other server
                    if (source.equals("GODADDY")) {
                        HitApiForCategory("AWS");
                    } else {
                        HitApiForCategory("GODADDY");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The other server is tried once; when it fails too, the user is told.
                if (source.equals("GODADDY")) {
                    HitApiForCategory("AWS");
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Splash.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same policy as the links request: two attempts of 10000 and 20000 ms before the error
        // listener picks the fallback.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    /**
     * Fetches and activates remote config, with the completion listener scoped to this activity. A
     * failed fetch reaches both listeners; onComplete does nothing then, so only onFailure goes
     * on. Both paths wait 2000 ms and then load the catalog from the first source if a network is
     * available, or else show a toast and stay on this screen.
     */
    public void fetchFirebaseRemoteConfigData() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(Splash.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    abTestEnabled = remoteConfig.getBoolean("AICartoonFX_Testing");
                    System.out.println("boollll-->" + abTestEnabled);
                    Log.e("REMOTE CONFIG", "REMOTECONFIG " + abTestEnabled);
                    preferences.setAbResult("ABtesting", abTestEnabled);
                    secretKey = remoteConfig.getString("AICaricatures_Me2_Server_Security_key");
                    preferences.setScreteKeyForAI("secrete_key", secretKey);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AdsActivity.isNetworkAvailable(Splash.this)) {
                                HitApiForCategory("GODADDY");
                            } else {
                                Toast.makeText(Splash.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 2000);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Falls back to the flag stored by an earlier run and writes it back unchanged.
                abTestEnabled = preferences.getAbResult("ABtesting");
                preferences.setAbResult("ABtesting", abTestEnabled);
                Log.e("REMOTE CONFIG", "REMOTECONFIG1 " + abTestEnabled);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AdsActivity.isNetworkAvailable(Splash.this)) {
                            HitApiForCategory("GODADDY");

                        } else {
                            Toast.makeText(Splash.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 2000);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = new Sharedpreference(this);
        progressBar = findViewById(R.id.progressbar);
        queue = Volley.newRequestQueue(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches may reach the server at most every 10 seconds and give up after 10 seconds;
        // until a fetch activates, the defaults from the XML resource answer every read.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .setFetchTimeoutInSeconds(10)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.mappings_remote_config);

        fetchFirebaseRemoteConfigData();
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }
}
