package com.bellarel.caricature.maker.util;

/**
 * Combines CPU speed and RAM size into a 1–10 score.
 */
public class PerformanceEvaluator {
    // Bobot masing-masing parameter (total = 1,0)
    private static final double WEIGHT_CPU = 0.6;     // CPU: 60%
    private static final double WEIGHT_RAM = 0.4;     // RAM: 40%

    // Nilai referensi minimum dan maksimum untuk normalisasi
    private static final double REF_CPU_MIN = 1.0;    // min GHz
    private static final double REF_CPU_MAX = 3.0;    // max GHz
    private static final double REF_RAM_MIN = 2.0;    // min GB
    private static final double REF_RAM_MAX = 12.0;   // max GB

    /**
     * Menghitung skor performa berdasarkan parameter teknis HP.
     *
     * @param cpuGHz kecepatan CPU dalam GHz
     * @param ramGB  kapasitas RAM dalam GB
     * @return skor performa dalam skala 1–10
     */
    public static int calculatePerformanceScore(double cpuGHz, double ramGB) {
        // Normalisasi masing-masing parameter
        double normCPU = normalize(cpuGHz, REF_CPU_MIN, REF_CPU_MAX);
        double normRAM = normalize(ramGB, REF_RAM_MIN, REF_RAM_MAX);

        // Skor total berdasarkan bobot
        double score = (normCPU * WEIGHT_CPU) + (normRAM * WEIGHT_RAM);

        // Mengubah skor ke skala 1–10
        return (int) Math.round(mapToRange(score, 0, 1, 1, 10));
    }

    /**
     * Normalisasi nilai ke skala 0–1
     */
    private static double normalize(double value, double min, double max) {
        // Not clamped. 4 GHz gives 1.5, and 0.5 GHz and 1 GB together give a final score of -1.
        return (value - min) / (max - min);
    }

    /**
     * Memetakan nilai dari skala asal [inMin, inMax] ke skala [outMin, outMax]
     */
    private static double mapToRange(double value, double inMin, double inMax, double outMin, double outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }
}
