/*
 * Decodes an Aztec code from a binary image. It runs the detector on the image's black matrix and
 * passes the detection to the decoder. If the unmirrored pass fails, it tries again mirrored, and
 * if both fail, the first pass's exception is rethrown. The corner points go to any result-point
 * callback in the hints. Byte segments and the error-correction level are added as result
 * metadata.
 */
package com.google.zxing.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.h;
import com.google.zxing.m;

import java.util.List;
import java.util.Map;

/** This implementation can detect and decode Aztec codes in an image. */
public final class AztecReader implements Reader {

  /**
   * Locates and decodes an Aztec code in an image, first unmirrored, then mirrored.
   *
   * @return a {@link Result} representing the content encoded by the Aztec code
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws m, h {
    AztecDetectorResult detectorResult;
    m formatEx;
    DecoderResult decoderResult;
    h notFoundEx;
    ResultPoint[] points;
    detectorResult = null;
    formatEx = null;
    decoderResult = null;
    notFoundEx = null;
    points = null;
    Detector detector = new Detector(image.getBlackMatrix());
    try {
    	detectorResult = detector.detect(false);
    	points = detectorResult.getPoints();
      decoderResult = new Decoder().decode(detectorResult);
    }
    catch(m e)
    {
    	formatEx = e;
    }
    catch(h e)
    {
    	notFoundEx = e;
    }
    // A null decoder result here means the first pass threw. The same detector is reused with the
    // mirrored flag set.
    if (decoderResult == null) {
      try {
    	  detectorResult = detector.detect(true);
    	  points = detectorResult.getPoints();
    	  decoderResult = new Decoder().decode(detectorResult);
      } catch (m | h ex) {
    	  // The first pass's exception takes precedence over the second's, so callers see why the
    	  // unmirrored read failed.
    	  if(formatEx != null)
        	throw formatEx;
        if(notFoundEx != null)	
        	throw notFoundEx;
        throw ex;
      }
    }

    if (hints != null) {
    	ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    	if (rpcb != null) {
    		// points cannot be null here, because a decoder result exists only when detect and
    		// getPoints succeeded in the same pass.
    		for (ResultPoint point : points) {
    			rpcb.foundPossibleResultPoint(point);
    		}
    	}
    }

    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }
}
