/*
 * Java bridge to a native Speex codec library that turns 16-bit PCM into encoded frames and back,
 * in a speech or a multimedia profile chosen by an isSpeech flag. It also exposes a few native
 * preprocessing helpers. A single shared instance is created lazily: the Context constructor opens
 * the codec with default settings, and destroy drops the instance and closes the native side. The
 * file helpers ask the native side for frame sizes, read PCM bytes in the platform's byte order as
 * shorts, and write whatever byte count the encoder or decoder reports. Most wrappers turn
 * exceptions into a false or zero result.
 */
package com.sohu.inputmethod.voice.encode;

import android.content.Context;

import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import unnamed.DynamicLibLoader;

public class SpeexIMEInterface {
	
	private static final boolean DEBUG = false;
	
	public static final int LOW_BAND = 0;
	public static final int HIGH_BAND = 1;
	
	public static final int DEFUALT_SPEECH_CHANNAL = 1;
	public static final int DEFUALT_MULTIMEDIA_CHANNAL = 1;
	
	public static final int DEFAULT_SPEECH_REC_MODE = 0;
	public static final int DEFAULT_MULTIMEDIA_MODE = 1;
	
	public static final int DEFAULT_SPEECH_REC_QUALITY = 4;
	public static final int DEFAULT_MULTIMEDIA_QUALITY = 7;
	
	public static final int DEFAULT_BAND = HIGH_BAND;
	
	private static SpeexIMEInterface sInterface;
	
	private Context mContext;

	private int mNativeContext; // accessed by native methods
	
	private static final String TAG = "Speex";
	
	static {
		// If System.loadLibrary fails, loading is retried through DynamicLibLoader with the same
		// library name.
		try {
			System.loadLibrary("speex_sogou");
		} catch(java.lang.UnsatisfiedLinkError e) {
				DynamicLibLoader.tryLoadLib("speex_sogou");
		} catch (Exception e) {
				DynamicLibLoader.tryLoadLib("speex_sogou");
		}
	}
	
	private static void LOGD(String msg) {
	}
	
	private SpeexIMEInterface() {
	}
	
	private SpeexIMEInterface(Context context) {
		mContext = context;
		open(DEFAULT_SPEECH_REC_QUALITY, DEFAULT_SPEECH_REC_MODE, DEFAULT_MULTIMEDIA_QUALITY, DEFAULT_BAND);
	}
	
	public boolean encodeToRaw(String rawFile, String targetFile, boolean isSpeech) {
		File src = null;
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		File dest = null;
		
		int encFrameBytes;
		if (isSpeech) {
			encFrameBytes = getEncFrameSizeSpeech();
		} else {
			encFrameBytes = getEncFrameSizeMultimedia();
		}
		int decFrameBytes;
		if (isSpeech) {
			decFrameBytes = getDecFrameSizeSpeech();
		} else {
			decFrameBytes = getDecFrameSizeMultimedia();
		}
		// The encoder frame size is used as a sample count, and the byte buffer holds two bytes
		// per sample. For example, a size of 320 reads 640 bytes at a time and hands 320 samples
		// to the encoder.
		byte[] pcmBuf = new byte[encFrameBytes * 2];
		short[] pcmBuf2 = new short[encFrameBytes];
		byte[] speexBuf = new byte[decFrameBytes];
		
		boolean result = true;
		
		try {
			src = new File(rawFile);
			if (src.exists()) {
				if (src.isDirectory()) {
					result = false;
				} else {
					try {
						dest = new File(targetFile);
						// An existing target, whether file or directory, is deleted first so the
						// output starts empty.
						if (dest.exists()) {
							if (dest.isDirectory()) {
								FileOperator.deleteDirectory(dest);
							} else {
								FileOperator.deleteFile(dest);
							}
						}
						dest.createNewFile();
						
						outStream = new FileOutputStream(dest);
						inStream = new FileInputStream(src);
						int count;
						// Each chunk is encoded on its own, and the sample count passed is half
						// the bytes actually read, so a final 100-byte chunk passes 50 samples.
						while ( (count = inStream.read(pcmBuf)) > 0) {
							short[] buf1 = pcmBuf2;
							byte[] buf2 = speexBuf;
							int subWritten = 0;
							
							ShortBuffer shortBuffer = ByteBuffer.wrap(pcmBuf).order(ByteOrder.nativeOrder()).asShortBuffer();
							shortBuffer.get(buf1);
							int encoded;
							if (isSpeech) {
								encoded = encodeSpeech(buf1, subWritten, buf2, count / 2);
								
							} else {
								encoded = encodeMultimedia(buf1, subWritten, buf2, count / 2);
								
							}
							// Only the byte count that the native encoder returns is written.
							outStream.write(speexBuf, 0, encoded);
							
						}
						outStream.flush();
						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						result = false;
					} catch (IOException e) {
						e.printStackTrace();
						result = false;
					} finally {
						if (src != null && inStream != null) {
							try {
								inStream.close();
							} catch (Exception e) {
								e.printStackTrace();
								result = false;
							}
						}
						
						if (dest != null && outStream != null) {
							try {
								outStream.close();
							} catch (Exception e) {
								e.printStackTrace();
								result = false;
							}
						}
					}
					
				}
			} else {
				result = false;
			}
		} finally {
			if (src != null && inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (dest != null && outStream != null) {
				try {
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Encodes the whole buffer in a single native call rather than frame by frame.
	 */
	public boolean encodeToRaw(ByteArrayOutputStream pcmBuf, String targetFile, boolean isSpeech) {
		byte[] rawBuf = new byte[pcmBuf.toByteArray().length];
		// The output array is sized to the PCM byte length: for example, 3200 bytes of PCM give
		// 1600 samples and room for 3200 encoded bytes.
		short[] encBuf = new short[rawBuf.length / 2];
		
		int encoded = 0;
		
		{
			ShortBuffer shortBuffer = ByteBuffer.wrap(pcmBuf.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer();
			shortBuffer.get(encBuf);
			
			try {
				if (isSpeech) {
					encoded = encodeSpeech(encBuf, 0, rawBuf, rawBuf.length / 2);
					
				} else {
					encoded = encodeMultimedia(encBuf, 0, rawBuf, rawBuf.length / 2);
					
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		// An encode that returns zero or less yields false before the target file is touched.
		if (encoded <= 0) {
			return false;
		}
		
		BufferedOutputStream output = null;
		try {
			File outFile = new File(targetFile);
			if (outFile.exists()) {
				// If an existing target cannot be deleted, the method returns false without
				// writing anything.
				if (!outFile.delete()) {
					return false;
				}
			}
			outFile.createNewFile();
			output = new BufferedOutputStream(new FileOutputStream(targetFile));
			
			output.write(rawBuf, 0, encoded);
			
			output.flush();
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			StreamUtil.closeStream(output);
			
		}
	}
	
	public boolean decodeFromRaw(String rawFile, String targetFile, boolean isSpeech) {
		File src = new File(rawFile);
		File dest = new File(targetFile);
		
		int spxFrameBytes;
		if (isSpeech) {
			spxFrameBytes = getDecFrameSizeSpeech();
		} else {
			spxFrameBytes = getDecFrameSizeMultimedia();
		}
		
		int pcmFrameBytes;
		if (isSpeech) {
			pcmFrameBytes = getEncFrameSizeSpeech();
		} else {
			pcmFrameBytes = getEncFrameSizeMultimedia();
		}
		
		FileInputStream input = null;
		FileOutputStream output = null;
		
		try {
			if (!src.exists()) {
				return false;
			}
			if (src.isDirectory()) {
				return false;
			}
			
			input = new FileInputStream(src);
			if (dest.exists()) {
				if (!dest.delete()) {
					return false;
				}
			}
			dest.createNewFile();
			output = new FileOutputStream(dest);
			
			byte[] encoded = new byte[spxFrameBytes];
			short[] rawBuf = new short[pcmFrameBytes];
			int read = 0;
			byte[] writeBuffer = new byte[pcmFrameBytes * 2];
			int decoded;
			// Reads up to one encoded frame per pass and passes the actual byte count to the
			// decoder, which returns the number of samples it produced.
			while ( (read = input.read(encoded, 0, spxFrameBytes)) != -1) {
				if (isSpeech) {
					decoded = decodeSpeech(encoded, rawBuf, read);
				} else {
					decoded = decodeMultimedia(encoded, rawBuf, read);
				}
				
				// Each sample is serialized as two little-endian bytes, so decoded samples yield
				// decoded*2 output bytes.
				for (int tmp = 0; tmp < decoded; tmp++) {
					shortToByte(rawBuf[tmp], writeBuffer, tmp);
				}
				output.write(writeBuffer, 0, decoded * 2);
				
			}
			output.flush();
		} catch (Exception e) {
			return false;
		} finally {
			StreamUtil.closeStream(input);
			StreamUtil.closeStream(output);
		}
		return true;
	}
	
	/**
	 * Encodes all of pcmSto in one call into the caller's spxSto. Returns the encoded byte count,
	 * or 0 if the native call throws.
	 */
	public int encodeToRaw(short[] pcmSto, byte[] spxSto, boolean isSpeech) {
		int encoded = 0;
		int pcmSize = pcmSto.length;
		try {
			if (isSpeech) {
				encoded = encodeSpeech(pcmSto, 0, spxSto, pcmSize);
			} else {
				encoded = encodeMultimedia(pcmSto, 0, spxSto, pcmSize);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}
	
	/**
	 * Writes s little-endian at byte position offset*2. For s = -2 (0xFFFE), the low byte 0xFE
	 * goes first and the high byte 0xFF second. Returns false without writing when offset*2 is
	 * past the end.
	 */
	public static boolean shortToByte(short s, byte[] outBuffer, int offset) {
		if (outBuffer.length <= offset * 2) {
			return false;
		}
		outBuffer[offset * 2] = Integer.valueOf(s & 0x00ff).byteValue();
		outBuffer[offset * 2 + 1] = Integer.valueOf(s >> 8 & 0x00ff).byteValue();
		return true;
	}
	
	/**
	 * Maps the flag to 1 or 0 for the native call and returns 0 if it throws.
	 */
	public int getDestSize(boolean isSpeech, int param) {
		try {
			int useSpeech = isSpeech ? 1 : 0;
			return destSize(useSpeech, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Passes in and out straight to the native preprocessor and returns 0 if it throws.
	 */
	public int startSpeexdsp(short[] in, short[] out) {
		try {
			return dspPreprocess(in, out);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getDspDestSize(int frameSize, int packageSize) {
		try {
			return dspDestSize(frameSize, packageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Whichever getInterface runs first decides whether open was called, since a later call with a
	 * Context returns the existing instance unchanged.
	 */
	public static SpeexIMEInterface getInterface(Context context) {
		if (sInterface == null) {
			sInterface = new SpeexIMEInterface(context);
		}
		return sInterface;
	}
	
	/**
	 * Builds the instance without a Context and without opening the codec.
	 */
	public static SpeexIMEInterface getInterface() {
		if (sInterface == null) {
			sInterface = new SpeexIMEInterface();
		}
		return sInterface;
	}
	
	/**
	 * Clears the shared reference before closing, so the next getInterface call builds a fresh
	 * instance.
	 */
	public void destroy() {
		sInterface = null;
		close();
	}
	
	/**
	 * Implemented in the library loaded by the static initializer.
	 */
	public native int open(int speechQuality, int multimediaQuality, int multimediaSampleRate, int mode);
	public native void close();
	public native int encodeSpeech(short[] pcmSto, int offset, byte[] speexSto, int layerNum);
	public native int decodeSpeech(byte[] speexSto, short[] pcmSto, int layerNum);
	public native int getEncFrameSizeSpeech();
	public native int getDecFrameSizeSpeech();
	public native int encodeMultimedia(short[] pcmSto, int offset, byte[] aacSto, int layerNum);
	public native int decodeMultimedia(byte[] aacSto, short[] pcmSto, int layerNum);
	public native int getEncFrameSizeMultimedia();
	public native int getDecFrameSizeMultimedia();
	public native int destSize(int isSpeech, int param);
	public native int dspOpen(int size);
	public native int dspPreprocess(short[] pcmSto, short[] capturedPcm);
	public native int dspDestSize(int frameSize, int packageSize);
	public native void dspClose();
}
