Placeholder for the style-transfer model (stylize_quantized.pb); the TensorFlow stand-in reads it and computes each style from the input.
