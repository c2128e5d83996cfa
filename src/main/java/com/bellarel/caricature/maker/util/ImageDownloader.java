/*
 * Downloads pairs of images from two URL lists and decodes them into bitmaps. Entries with the
 * same index are fetched together as one background task on a fixed pool. The caller then waits
 * for every task and collects the pairs in submission order. A failed download does not stop the
 * others.
 */
package com.bellarel.caricature.maker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ImageDownloader {

    ArrayList<String> frontImageUrl;
    ArrayList<String> backImageUrl;

    public ImageDownloader(ArrayList<String> frontImageUrl,ArrayList<String> backImageUrl) {
        this.frontImageUrl=frontImageUrl;
        this.backImageUrl=backImageUrl;
    }

    /**
     * The downloads run on pool threads, but this method blocks until all of them finish. Call it
     * off the UI thread if the screen must stay responsive.
     */
    public List<Pair<Bitmap, Bitmap>> GetImagePair() {
        // Initialize ExecutorService with a fixed number of threads
        ExecutorService executorService = Executors.newFixedThreadPool(14);

        // Submit tasks for downloading bitmaps
        List<Future<Pair<Bitmap, Bitmap>>> futures = new ArrayList<>();
        // Only indices present in both lists are used. For example, 5 front URLs and 3 back URLs
        // give 3 tasks, and the extra front URLs are ignored.
        for (int i=0;i<Math.min(frontImageUrl.size(),backImageUrl.size());i++) {
            Future<Pair<Bitmap, Bitmap>> future = executorService.submit(new ImageDownloadTask(frontImageUrl.get(i), backImageUrl.get(i)));
            futures.add(future);
        }

        // Retrieve results from Future objects
        List<Pair<Bitmap, Bitmap>> bitmapPairs = new ArrayList<>();
        for (Future<Pair<Bitmap, Bitmap>> future : futures) {
            try {
                // If get throws, that pair is skipped. The returned list can then be shorter than
                // the task count, and later pairs shift to lower indices.
                Pair<Bitmap, Bitmap> bitmapPair = future.get(); // Waits for the result
                bitmapPairs.add(bitmapPair);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The shutdown happens only after every future has been read, so no task is cut off.
        executorService.shutdown(); // Shutdown the executor service when done
        return bitmapPairs;
    }

    // Callable task for downloading bitmaps
    static class ImageDownloadTask implements Callable<Pair<Bitmap, Bitmap>> {
        private final String frontImageUrl;
        private final String backImageUrl;

        public ImageDownloadTask(String frontImageUrl, String backImageUrl) {
            this.frontImageUrl = frontImageUrl;
            this.backImageUrl = backImageUrl;
        }

        @Override
        public Pair<Bitmap, Bitmap> call() throws Exception {
            // Both start as null so that a failure still yields a pair. If the front download
            // throws, the back one is never tried and the result is (null, null). If only the back
            // fails, the result is (front, null).
            Bitmap frontBitmap = null;
            Bitmap backBitmap = null;
            try {
                // Download front image
                URL frontImgUrl = new URL(frontImageUrl);
                HttpURLConnection conn1 = (HttpURLConnection) frontImgUrl.openConnection();
                conn1.setDoInput(true);
                conn1.connect();
                // decodeStream returns null when the response is not a decodable image, so a side
                // can be null even without an exception.
                frontBitmap = BitmapFactory.decodeStream(conn1.getInputStream());

                // Download back image
                URL backImgUrl = new URL(backImageUrl);
                HttpURLConnection conn2 = (HttpURLConnection) backImgUrl.openConnection();
                conn2.setDoInput(true);
                conn2.connect();
                backBitmap = BitmapFactory.decodeStream(conn2.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Pair<>(frontBitmap, backBitmap);
        }
    }
}
