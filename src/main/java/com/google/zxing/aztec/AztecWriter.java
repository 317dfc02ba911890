/*
 * Encodes text as an Aztec code and scales it into a BitMatrix at least as large as the requested
 * size. encode reads the character set, error-correction percent and layer count from the hints.
 * When they are absent it uses ISO-8859-1, 33 and 0, and passes them on to encodeBytes.
 * encodeBytes rejects any format but AZTEC, encodes the bytes and hands the code to renderMatrix.
 * renderMatrix scales the code by a whole multiple and centers it.
 */
package com.google.zxing.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Renders Aztec codes as a {@code BitMatrix}.
 */
public final class AztecWriter implements Writer {

  private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

  @Override
  public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width, int height,
                            Map<EncodeHintType,?> hints) {

    // A character set name given in the hints must be one that Charset.forName accepts, or
    // encoding throws.
    String charset = hints == null ? null : (String) hints.get(EncodeHintType.CHARACTER_SET);
    Number eccPercent = hints == null ? null : (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
    Number layers = hints == null ? null : (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
    return encodeBytes(contents,
                       format,
                       width,
                       height,
                       charset == null ? DEFAULT_CHARSET : Charset.forName(charset),
                       eccPercent == null ? 33 : eccPercent.intValue(),
                       layers == null ? 0 : layers.intValue());
  }

  private static BitMatrix encodeBytes(String contents,
                                             BarcodeFormat format,
                                             int width,
                                             int height,
                                             Charset charset,
                                             int eccPercent,
                                             int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    // The text becomes bytes in the chosen charset before encoding, so characters the charset
    // cannot map are replaced.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  /**
   * Scales the code's matrix by a whole multiple and centers it in the requested size.
   * 
   * @param code
   *          input Aztec code
   * @param width
   *          requested image width
   * @param height
   *          requested image height
   * @return The rendered BitMatrix
   */
  private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
    BitMatrix input = code.getMatrix();
    if (input == null)
      throw new IllegalStateException();
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // Sizes below the code's own size are raised to it, so each ratio below is at least 1 and the
    // code is never shrunk.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // For example, a 23x23 code in a 100x80 request gives multiple min(4, 3) = 3 and a 69x69
    // image. The left padding is then (100-69)/2 = 15 and the top padding is (80-69)/2 = 5.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each set module is painted as a multiple-by-multiple block at its scaled, padded
          // position, and unset modules are left unpainted.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}
