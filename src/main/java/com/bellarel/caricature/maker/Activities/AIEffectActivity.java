/*
 * Takes the bitmap a caller leaves in the static field and writes it to a cache file as PNG. It
 * then posts that file as a multipart upload, with the key and effect id from the intent extras,
 * to the address stored under the effect's preference key. When the reply arrives its body is
 * decoded as a bitmap. The progress bar stays up between upload and reply, and showResult then
 * either swaps in the new image and counts one use or shows a toast.
 */
package com.bellarel.caricature.maker.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.network.ApiClient;
import com.bellarel.caricature.maker.network.ApiHolder;
import com.bellarel.caricature.maker.util.Sharedpreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the picked picture into the chosen AI effect: uploads it with the secret key and the
 * effect id to the effects server (the link stored as "effects_Avatar") and shows the image it
 * returns. A successful effect counts as one use of the free limit.
 */
public class AIEffectActivity extends AppCompatActivity {
    /**
     * Must be set before this activity starts, because onCreate reads it directly; when it is null
     * nothing is uploaded and the screen shows no image.
     */
    public static Bitmap UserImageBitmap;

    private ImageView resultImage;
    private ProgressBar progressBar;
    private Sharedpreference preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_effect);
        preferences = new Sharedpreference(this);
        resultImage = findViewById(R.id.iv_ai_result);
        progressBar = findViewById(R.id.ai_progress);
        ((TextView) findViewById(R.id.ai_title)).setText(getIntent().getStringExtra("catname"));
        findViewById(R.id.iv_ai_back).setOnClickListener(v -> finish());
        // The original picture shows first, so the screen is not blank while the upload runs; a
        // later result replaces it.
        resultImage.setImageBitmap(UserImageBitmap);
        if (UserImageBitmap != null) {
            applyEffect();
        }
    }

    /**
     * Runs only from onCreate, after UserImageBitmap is known to be non-null, so the compress call
     * below has a bitmap to write.
     */
    private void applyEffect() {
        // A fixed name in the cache directory, so each run overwrites the previous upload instead
        // of piling up files.
        File imageFile = new File(getCacheDir(), "ai_effect_upload.png");
        // If the PNG cannot be written the method stops here with a toast, before any request is
        // made, so the progress bar never appears.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            UserImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server reads the picture from the part named image0; the part is streamed from the
        // cache file written above.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("image0", imageFile.getName(),
                RequestBody.create(MediaType.parse("image/*"), imageFile)));
        RequestBody secretKey = RequestBody.create(MultipartBody.FORM, String.valueOf(getIntent().getStringExtra("secretKey")));
        RequestBody styleId = RequestBody.create(MultipartBody.FORM, String.valueOf(getIntent().getStringExtra("effectId")));
        // A client is built for the stored effects address on each run, so a changed preference is
        // used by the next effect.
        ApiHolder api = ApiClient.getClientWithUrl(preferences.getApiLinkForEffect("effects_Avatar")).create(ApiHolder.class);
        progressBar.setVisibility(View.VISIBLE);
        api.uploadMultiples(secretKey, styleId, parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply, an empty body or bytes that do not decode as an image all
                // become null, which showResult treats as failure.
                Bitmap result = response.isSuccessful() && response.body() != null
                        ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // Views may only be touched on the UI thread, so the result is posted there rather
                // than shown from the callback.
                runOnUiThread(() -> showResult(result));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                runOnUiThread(() -> showResult(null));
            }
        });
    }

    /**
     * Called once per upload, with the decoded image or null; it hides the progress bar first in
     * both cases.
     */
    private void showResult(Bitmap result) {
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            resultImage.setImageBitmap(result);
            // Only a decoded result counts against the free limit, so failed or unreadable replies
            // use none of it.
            preferences.updateLastUsedTimestamp("CheckTimeCount");
        } else {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }
}
