/*
 * Decodes a GIF on a separate thread into a singly linked list of GifFrame nodes, each holding a
 * composed ARGB_4444 bitmap and a delay, and reports progress through a GifParseListener. run
 * picks the input: a stream, or a byte array that is either turned into a stream or wrapped in a
 * read-only little-endian ByteBuffer. The stream path reads the header, then decodes and composes
 * each image as it meets it. The buffer path first records where each image's data starts, then
 * decodes them all in a second pass. Frames are appended under frameLock, which nextFrame also
 * takes, so another thread can step through frames while decoding continues.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Decoder thread that parses a GIF from a stream, a byte array or a read-only
 * buffer into a linked list of frames.
 */
public class GifDecoderThread extends Thread {

	private GifParseListener listener = null;
	private InputStream inputStream;
	private int status;

	/**
	 * Zero-length arrays used only as monitors: bitmapLock guards savedBitmap between composeFrame
	 * and release, and bufferLock guards the position of byteBuffer across reads, seeks and
	 * clearing.
	 */
	private final byte[] bitmapLock = new byte[0];
	private final byte[] bufferLock = new byte[0];

	/**
	 * After readLogicalScreen these hold the logical screen size divided by sampleSize, which is
	 * also the size of every composed bitmap.
	 */
	public int width; // full image width
	public int height; // full image height

	private int backgroundColor; // background colour

	/**
	 * Rectangle and disposal method (below) of the previously composed frame, copied by
	 * prepareFrame; composeFrame uses them to dispose of that frame before drawing the next one.
	 */
	private int frameWidth;
	private int frameHeight;

	private int frameLeft;
	private int frameTop;

	private Bitmap currentBitmap; // current frame
	/**
	 * The canvas the next frame starts from; disposal method 3 replaces it with an older frame.
	 */
	private Bitmap savedBitmap; // last frame

	private int blockSize = 0; // size of the last read data block

	private int disposalMethod = 0; // disposal method last graphic control
									// extension info

	// GIF file data
	private GifFileInfo gifHeader = new GifFileInfo();

	/**
	 * nextFrameCursor is the node nextFrame last returned, and firstFrameShown makes the very
	 * first call return the head without advancing.
	 */
	private GifFrame firstFrame;
	private GifFrame nextFrameCursor = null;
	private boolean firstFrameShown = false;
	/**
	 * Local table of the frame being decoded if it has one, else the global table; composeFrame
	 * maps indexPixels through it.
	 */
	private int[] activeColorTable;

	private int savedBackground;

	/**
	 * Reused across frames and only ever grown, so entries past the current frame's pixel count
	 * keep old values.
	 */
	private byte[] indexPixels; // pixel values using color table indices
	/**
	 * LZW dictionary: code n stands for the string of prefixTable[n] followed by the byte
	 * suffixTable[n]; pixelStack collects a string's bytes last byte first.
	 */
	private short[] prefixTable;
	private byte[] suffixTable;
	private byte[] pixelStack;
	/**
	 * Large enough for any sub-block, since a block length is one byte and so at most 255.
	 */
	private byte[] blockBuffer = new byte[256]; // current data block

	private int frameCount; // frames read from current file

	/**
	 * A positive value makes nextFrame stop after that many full passes over the list; a negative
	 * value also lets composeFrame use a fallback bitmap when memory runs short.
	 */
	private int maxFrames = -1;
	private int decodedFrames = 0;

	// maximum frame size, -1 means no limit
	private int desiredWidth = -1;
	private int desiredHeight = -1;
	// the whole factor readLogicalScreen shrinks the image by; frames keep every sampleSize-th pixel
	private int sampleSize = 1;

	/**
	 * Values of status: 0 while reading, 1 on a format error, -1 when finished, -2 when
	 * composeFrame stopped for lack of memory, and STATUS_EFFECT (2) when there was no input.
	 */
	public static final int STATUS_FORMAT_ERROR = 1;

	public static final int STATUS_PARSING = 0;

	public static final int STATUS_FINISH = -1;

	public static final int STATUS_DESIRED_SIZE = -2;

	/**
	 * Largest LZW dictionary, 4096 codes, matching the 12-bit code limit of GIF.
	 */
	private static final int MaxStackSize = 4096;

	private byte[] rawData = null;

	/**
	 * Only stores the stream; nothing is read until the thread runs.
	 */
	public GifDecoderThread(InputStream pInputStream, GifParseListener pListener) {
		fromBuffer = false;
		inputStream = pInputStream;
		listener = pListener;
		rawData = null;
		desiredWidth = -1;
		desiredHeight = -1;
		checkMemory = true;
		fromBuffer = false;
		maxFrames = -1;
		decodedFrames = 0;
	}

	/**
	 * With fromBuffer the bytes are wrapped in a read-only little-endian ByteBuffer, so readShort
	 * can use getShort for the GIF's little-endian fields; otherwise decodeFromBytes later turns
	 * the array into a stream.
	 */
	public GifDecoderThread(byte[] gifData, GifParseListener pListener,
			boolean fromBuffer) {
		rawData = null;
		desiredWidth = -1;
		desiredHeight = -1;
		checkMemory = true;
		this.fromBuffer = false;
		maxFrames = -1;
		decodedFrames = 0;
		if (gifData != null) {
			if (fromBuffer) {
				this.fromBuffer = true;
				this.rawData = null;
				byteBuffer = ByteBuffer.wrap(gifData).asReadOnlyBuffer();
				((Buffer) byteBuffer).position(0);
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			} else {
				byteBuffer = null;
				this.rawData = gifData;
			}
			listener = pListener;
		} else {
			// With null data no input is kept and listener is not assigned, so run does nothing.
			rawData = null;
			byteBuffer = null;
			status = STATUS_EFFECT;
		}
	}

	@Override
	public void run() {
		// Each constructor sets at most one of these inputs, so exactly one decode path runs.
		if (inputStream != null)
			decodeStream();
		else if (rawData != null)
			decodeFromBytes();
		else if (byteBuffer != null)
			decodeBuffer();
	}

	/**
	 * Walks to the node at frameIndex and drops its bitmap reference, leaving the node and its
	 * delay in the list; an index past the end changes nothing.
	 */
	public void recycleFrame(int frameIndex) {
		if (frameIndex < 0)
			return;
		log((new StringBuilder()).append("recycle bitmap   -----------  index = ")
				.append(frameIndex).toString());
		GifFrame current = firstFrame;
		int i = 0;
		do {
			if (current == null)
				break;
			if (i == frameIndex) {
				if (current.bitmap != null) {
					current.bitmap = null;
					return;
				} else {
					return;
				}
			}
			current = current.next;
			i++;
		} while (true);
	}

	/**
	 * Unlinks every node while dropping its bitmap, closes the stream while ignoring close errors,
	 * and clears the buffer under bufferLock so this does not happen in the middle of a read
	 * holding that lock.
	 */
	public void release() {
		for (GifFrame frame = firstFrame; frame != null; frame = firstFrame) {
			if (frame.bitmap != null)
				frame.bitmap = null;
			firstFrame = firstFrame.next;
		}

		currentBitmap = null;
		if (savedBitmap != null) {
			synchronized (bitmapLock) {
				if (savedBitmap != null)
					savedBitmap = null;
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception _ex) {
			}
			inputStream = null;
		}
		rawData = null;
		if (byteBuffer != null) {
			synchronized (bufferLock) {
				((Buffer) byteBuffer).clear();
				byteBuffer = null;
			}
		}

		if (gifHeader != null)
			gifHeader.release();
	}

	/**
	 * Must be set before run, since readLogicalScreen reads these once when it computes
	 * sampleSize.
	 */
	public void setDesiredSize(int desiredWidth, int desiredHeight) {
		this.desiredWidth = desiredWidth;
		this.desiredHeight = desiredHeight;
	}

	public void setMaxFrames(int frames) {
		maxFrames = frames;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	public Bitmap getFrame(int index) {
		GifFrame frame = getFrameNode(index);
		if (frame == null)
			return null;
		else
			return frame.bitmap;
	}

	/**
	 * Counts from 0 along the list; returns null for a negative index or one past the end.
	 */
	public GifFrame getFrameNode(int index) {
		GifFrame returnFrame;
		GifFrame frame = firstFrame;
		int i = 0;
		do {
			if (frame == null) {
				returnFrame = null;
				break;
			}
			if (i == index) {
				returnFrame = frame;
				break;
			}
			frame = frame.next;
			i++;
		} while (true);
		return returnFrame;
	}

	/**
	 * The first call returns the head, which is null if no frame is ready yet. While status is
	 * STATUS_PARSING the cursor never wraps: null means the next frame is not decoded yet, and the
	 * caller can ask again later.
	 */
	public GifFrame nextFrame() {
		frameLock.lock();
		try {
			if (!firstFrameShown) {
				firstFrameShown = true;
				return firstFrame;
			}
			if (nextFrameCursor == null)
				return firstFrame;
			if (status == STATUS_PARSING) {
				// still decoding: wait for the next frame instead of looping
				if (nextFrameCursor.next == null)
					return null;
				nextFrameCursor = nextFrameCursor.next;
			} else {
				// Once status has left STATUS_PARSING the list loops, and each wrap counts in
				// decodedFrames. With 3 frames and maxFrames 2, calls return f0, f1, f2, f0, f1,
				// f2, then null, and after that the head again, because the cursor is now null.
				nextFrameCursor = nextFrameCursor.next;
				if (nextFrameCursor == null) {
					decodedFrames++;
					if (maxFrames > 0 && decodedFrames >= maxFrames)
						return null;
					nextFrameCursor = firstFrame;
				}
			}
			return nextFrameCursor;
		} finally {
			frameLock.unlock();
		}
	}

	/**
	 * Returns how many times nextFrame has wrapped from the last frame back to the first, not how
	 * many frames were decoded.
	 */
	public int getFramesLoaded() {
		return decodedFrames;
	}

	/**
	 * Held by addFrame while it appends a node and by nextFrame while it moves the cursor.
	 */
	private Lock frameLock = new ReentrantLock();
	/**
	 * Both constructors set this true, so composeFrame checks free memory before each bitmap.
	 */
	private boolean checkMemory = true;
	/**
	 * Filled by readNetscapeExtension.
	 */
	private int loopCount = 1; // iterations; 0 = repeat forever
	private boolean fromBuffer = false;
	private ByteBuffer byteBuffer;
	private static final int STATUS_EFFECT = 2;

	/**
	 * Decodes GIF data held in a byte array.
	 */
	private int decodeFromBytes() {
		// The array becomes a ByteArrayInputStream and the field is cleared, so the stream path
		// does all the work.
		inputStream = new ByteArrayInputStream(rawData);
		rawData = null;
		return decodeStream();
	}

	/**
	 * Decodes GIF file from the input stream. This method is called from a
	 * different thread, so it needs to notify the listener when a frame is
	 * ready or if an error occurred.
	 */
	private int decodeStream() {
		// A header failure, a format error or a stop for memory (STATUS_DESIRED_SIZE) all end with
		// status STATUS_FORMAT_ERROR and onParseResult(false, -1); the -1 marks a report about the
		// whole file rather than one frame.
		resetState();
		if (inputStream != null) {
			readHeader();
			if (!isStopped()) {
				readContents();
				if (isStopped() || frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
					listener.onParseResult(false, -1);
				} else {
					status = STATUS_FINISH;
					listener.onParseResult(true, -1);
				}
			} else {
				status = STATUS_FORMAT_ERROR;
				listener.onParseResult(false, -1);
			}
			// Once a stream was present, it is closed on both the success and the failure path.
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			status = STATUS_EFFECT;
			listener.onParseResult(false, -1);
		}
		return status;
	}

	private int decodeBuffer() {
		// First pass: readContents only records each image's data position and skips its data.
		// Second pass: decodeAllFrames seeks back to each position and decodes. The buffer is then
		// cleared and dropped.
		resetState();
		if (byteBuffer != null) {
			readHeader();
			if (!isStopped()) {
				readContents();
				if (isStopped())
					listener.onParseResult(false, -1);
				else
					decodeAllFrames();
				if (byteBuffer != null) {
					((Buffer) byteBuffer).clear();
					byteBuffer = null;
				}
			} else if (byteBuffer != null) {
				((Buffer) byteBuffer).clear();
				byteBuffer = null;
			}
		} else {
			status = STATUS_EFFECT;
			listener.onParseResult(false, -1);
		}
		return status;
	}

	/**
	 * Decodes LZW image data into pixel array.
	 */
	private void decodeLzw(GifFrameHeader gFrame) {
		if (gFrame == null)
			return;
		final int nullCode = -1;
		int npix;
		int available, clear, endOfInformation, oldCode, codeSize, codeMask, code, bits, count, i, datum, first, top, pi;
		int blockPixCount = 0;
		// Computed as a long so a frame of up to 65535 by 65535 pixels cannot overflow int before
		// the check.
		long pixelCount = (long) gFrame.width * gFrame.height;
		if (pixelCount > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		npix = (int) pixelCount;
		if (indexPixels == null || indexPixels.length < npix)
			indexPixels = new byte[npix]; // allocate new pixel array
		if (prefixTable == null)
			prefixTable = new short[MaxStackSize];
		if (suffixTable == null)
			suffixTable = new byte[MaxStackSize];
		if (pixelStack == null)
			pixelStack = new byte[MaxStackSize + 1];

		// In buffer mode the image data is not next in the buffer, so it seeks back to the
		// position readImageDescriptor saved, which points at the minimum code size byte.
		if (fromBuffer) {
			synchronized (bufferLock) {
				((Buffer) byteBuffer).position(gFrame.dataPosition);
			}
		}
		// Initialize GIF data stream decoder.
		int dataSize = readByte();
		// Codes start at dataSize + 1 bits and may not exceed 12 bits, so a minimum code size of
		// 12 or more is rejected.
		if (dataSize >= 12) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// Example with dataSize 8: clear is 256, end of information 257, the first free code 258,
		// and codes start 9 bits wide with mask 511.
		clear = 1 << dataSize;
		endOfInformation = clear + 1;
		available = clear + 2;
		oldCode = nullCode;
		codeSize = dataSize + 1;
		codeMask = (1 << codeSize) - 1;
		// Codes below clear are roots: one-byte strings whose suffix is the code itself.
		for (code = 0; code < clear; code++) {
			prefixTable[code] = 0;
			suffixTable[code] = (byte) code;
		}

		// Decode GIF pixel stream.
		datum = bits = 0;
		count = first = top = pi = 0;
		// Each pass does one of three things: it loads a byte, reads and expands a code, or pops
		// one pixel from pixelStack, whose fill count is top.
		for (i = 0; i < npix;) {
			if (top == 0) {
				if (bits < codeSize) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						// A length of 0 (the terminator) or no further input ends decoding; the
						// pixels not yet reached are zero-filled below.
						if (count <= 0)
							break;
						blockPixCount = 0;
					}
					// Codes are packed least significant bit first, so each new byte goes above
					// the bits already held in datum.
					datum += (blockBuffer[blockPixCount] & 0xff) << bits;
					bits += 8;
					blockPixCount++;
					count--;
					continue;
				}
				// get the next code
				code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				// Interpret the code
				if (code > available || code == endOfInformation)
					break;
				// A clear code resets the code width and drops every entry added since the last
				// clear; oldCode is unset, so the next code is emitted as a single root.
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = nullCode;
					continue;
				}
				// First code after a clear: it is a root, output directly, and becomes both
				// oldCode and first.
				if (oldCode == nullCode) {
					pixelStack[top++] = suffixTable[code];
					oldCode = first = code;
					continue;
				}
				int c = code;
				// A code equal to available is not in the table yet: it stands for the previous
				// string plus that string's first byte, so first is pushed and the previous code
				// is expanded instead.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					c = oldCode;
				}
				// Walking the prefixes pushes the string's bytes last byte first; the pops below
				// restore their order.
				while (c > clear) {
					pixelStack[top++] = suffixTable[c];
					c = prefixTable[c];
				}
				first = suffixTable[c] & 0xff;
				pixelStack[top++] = (byte) first;
				// add a new string to the table, but only if space is available
				// if not, just continue with current table until a clear code
				// is found
				// (deferred clear code implementation as per GIF spec)
				if (available < MaxStackSize) {
					prefixTable[available] = (short) oldCode;
					suffixTable[available] = (byte) first;
					available++;
					// The width grows when the next free code no longer fits. With 9-bit codes,
					// available reaching 512 makes 512 & 511 zero, so codeSize becomes 10 and
					// codeMask 511 + 512 = 1023. Past 4096 codes the width stays at 12 bits.
					if ((available & codeMask) == 0 && available < MaxStackSize) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = code;
			}
			// Emits one pixel per iteration, so i counts output pixels, not codes.
			top--;
			indexPixels[pi++] = pixelStack[top];
			i++;
		}
		for (i = pi; i < npix; i++)
			indexPixels[i] = 0; // clear missing pixels
	}

	/**
	 * Returns true if an error was encountered during reading/decoding
	 */
	private boolean isStopped() {
		// Also true for STATUS_FINISH and STATUS_DESIRED_SIZE, so any status other than parsing
		// ends the read loops.
		return status != STATUS_PARSING;
	}

	/**
	 * Initializes or re-initializes state
	 */
	private void resetState() {
		// Rewinds the buffer to offset 0 so the header is read from the start.
		status = STATUS_PARSING;
		frameCount = 0;
		firstFrame = null;
		if (byteBuffer != null)
			((Buffer) byteBuffer).position(0);
		if (gifHeader != null)
			gifHeader.reset();
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		// In stream mode the end of input returns -1 from read. In buffer mode reading past the
		// end throws, which sets STATUS_FORMAT_ERROR and returns 0.
		int currentByte = 0;
		try {
			if (!fromBuffer)
				currentByte = inputStream.read();
			else
				synchronized (bufferLock) {
					currentByte = byteBuffer.get() & 255;
				}
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return currentByte;
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "buffer"
	 */
	private int readBlock() {
		// The first byte is the sub-block length, 0 to 255; -1 at stream end is treated like 0.
		// The loop repeats because a stream read may return fewer bytes than asked.
		blockSize = readByte();
		int blockCount = 0;
		if (blockSize > 0) {
			try {
				do {
					if (blockCount >= blockSize)
						break;
					int bytesRead;
					if (fromBuffer) {
						int remaining = blockSize - blockCount;
						synchronized (bufferLock) {
							byteBuffer.get(blockBuffer, blockCount, remaining);
						}
						bytesRead = remaining;
					} else {
						bytesRead = inputStream.read(blockBuffer, blockCount, blockSize
								- blockCount);
					}
					if (bytesRead == -1)
						break;
					blockCount += bytesRead;
				} while (true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (blockCount < blockSize)
				status = STATUS_FORMAT_ERROR;
		}
		return blockCount;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	private int[] readColorTable(int ncolors) {
		// Each colour is three bytes, red, green and blue, packed as opaque ARGB; for example,
		// bytes 0x10 0x20 0x30 give 0xFF102030.
		int nbytes = 3 * ncolors;
		int tab[] = null;
		byte c[] = new byte[nbytes];
		int n = 0;
		int read;
		try {
			// The stream loop repeats read until all bytes arrive or read returns 0 or -1.
			if (!fromBuffer)
				while (n < nbytes && (read = inputStream.read(c, n, nbytes - n)) > 0)
					n += read;
			else {
				n = nbytes;
				synchronized (bufferLock) {
					byteBuffer.get(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// Every real entry has alpha 0xFF, so a 0 here can only be an unfilled slot or a
			// transparent index zeroed by addFrame; composeFrame treats 0 as "leave the pixel".
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = c[j++] & 0xff;
				int g = c[j++] & 0xff;
				int b = c[j++] & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Decodes all frames collected while parsing the buffer.
	 */
	private synchronized void decodeAllFrames() {
		// Second pass of decodeBuffer: rebuilds the list from scratch and decodes each recorded
		// header in file order, with addFrame reporting each frame, then reports the whole file as
		// finished.
		if (gifHeader.frameCount <= 0) {
			status = STATUS_FORMAT_ERROR;
			listener.onParseResult(false, -1);
			return;
		}
		firstFrame = null;
		nextFrameCursor = null;
		frameCount = 0;
		status = STATUS_PARSING;
		for (int i = 0; i < gifHeader.frameCount; i++) {
			GifFrameHeader tGifFrame = gifHeader.getFrames()
					.get(i);
			if (tGifFrame != null)
				addFrame(tGifFrame);
		}

		status = STATUS_FINISH;
		listener.onParseResult(true, -1);
	}

	/**
	 * Reads GIF file content blocks.
	 */
	private void readContents() {
		// Reads one block-type byte per loop: 44 starts an image, 33 an extension whose label byte
		// follows, 59 the trailer, and a stray 0 is skipped; any other byte is a format error.
		boolean done = false;
		do {
			if (done || isStopped())
				break;
			int code = readByte();
			switch (code) {
			case 44:
				// image separator
				if (gifHeader.currentFrame == null)
					gifHeader.currentFrame = new GifFrameHeader();
				// A preceding graphic control extension already made the header, so its delay and
				// transparency apply to this image.
				readImageDescriptor();
				// STATUS_DESIRED_SIZE is set by composeFrame when memory is short, and reading
				// ends there.
				if (status == STATUS_DESIRED_SIZE)
					done = true;
				break;
			case 33:
				code = readByte();
				switch (code) {
				// Graphic control extension: always starts a fresh header for the next image.
				case 249:
					gifHeader.currentFrame = new GifFrameHeader();
					readGraphicControl();
					break;
				// Application extension: the first sub-block holds the 11-byte identifier checked
				// below.
				case 255:
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++)
						app += (char) blockBuffer[i];

					if (app.equals("NETSCAPE2.0"))
						readNetscapeExtension();
					else
						skipBlocks(); // don't care
					break;
				default:
					skipBlocks();
					break;
				}
				break;
			case 59:
				done = true;
				break;
			case 0:
				break;
			default:
				status = STATUS_FORMAT_ERROR;
				break;
			}
		} while (true);
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	private void readGraphicControl() {
		// The first byte is the block size and the last the block terminator; both are discarded.
		readByte();
		// packed fields
		int packed = readByte();
		// disposal method
		gifHeader.currentFrame.disposalMethod = (packed & 0x1c) >> 2;
		// Disposal 0 (unspecified) is treated as 1, which draws the next frame over this one.
		if (gifHeader.currentFrame.disposalMethod == 0)
			gifHeader.currentFrame.disposalMethod = 1;

		gifHeader.currentFrame.transparent = (packed & 1) != 0;
		// delay in hundredths of a second, stored as milliseconds
		gifHeader.currentFrame.delay = readShort() * 10;
		// A stored delay of 5 gives 50 ms, and a stored 0 becomes 100 ms.
		if (gifHeader.currentFrame.delay == 0)
			gifHeader.currentFrame.delay = 100;
		gifHeader.currentFrame.transparentIndex = readByte();
		readByte();
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		// The six bytes are signature and version. Only the GIF prefix is checked, so any version
		// is accepted, and the background colour comes from the global table when there is one.
		String id = "";
		for (int i = 0; i < 6; i++)
			id += (char) readByte();

		log((new StringBuilder()).append("+++++++++++++++gif header : ").append(id).toString());

		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
		} else {
			readLogicalScreen();
			if (gifHeader.hasGlobalColorTable && !isStopped()) {
				gifHeader.globalColorTable = readColorTable(gifHeader.globalColorTableSize);
				if (gifHeader.globalColorTable == null)
					status = STATUS_FORMAT_ERROR;
				else
					backgroundColor = gifHeader.globalColorTable[gifHeader.backgroundIndex];
			}
		}
	}

	/**
	 * Reads next frame image
	 */
	private void readImageDescriptor() {
		gifHeader.currentFrame.left = readShort();
		gifHeader.currentFrame.top = readShort();
		gifHeader.currentFrame.width = readShort();
		gifHeader.currentFrame.height = readShort();

		int packed = readByte();
		gifHeader.currentFrame.hasLocalColorTable = (packed & 0x80) != 0;

		gifHeader.currentFrame.interlaced = (packed & 0x40) != 0;
		// 3-bit local color table size
		gifHeader.currentFrame.localColorTableSize = 2 << (packed & 7);

		// The size field n gives 2 << n colours, so 0 gives 2 and 7 gives 256; the size is
		// computed even when no local table follows.
		if (gifHeader.currentFrame.hasLocalColorTable) {
			gifHeader.currentFrame.localColorTable = readColorTable(gifHeader.currentFrame.localColorTableSize);
		} else {
			gifHeader.currentFrame.localColorTable = null;
		}

		// Buffer mode records where the image data starts and skips it, reading the code size byte
		// and then the sub-blocks, so decodeAllFrames can seek back later. The header joins the
		// frame list, and a new one is made for the next image.
		if (fromBuffer)
			synchronized (bufferLock) {
				gifHeader.currentFrame.dataPosition = byteBuffer.position();
			}
		if (fromBuffer) {
			if (!isStopped()) {
				readByte();
				skipBlocks();
				if (gifHeader.getFrames() != null) {
					gifHeader.frameCount++;
					gifHeader.getFrames().add(
							gifHeader.currentFrame);
				}
				gifHeader.currentFrame = null;
			}
		} else {
			// Stream mode decodes and composes right away, because a stream cannot be rewound.
			addFrame(gifHeader.currentFrame);
		}
	}

	private void addFrame(GifFrameHeader tGifFrame) {
		int transparentColor;
		if (tGifFrame.hasLocalColorTable) {
			activeColorTable = tGifFrame.localColorTable;
		} else {
			activeColorTable = gifHeader.globalColorTable;
			// When the frame uses the global table and its transparent index equals the background
			// index, later disposal to background fills with 0, fully transparent, instead of the
			// colour.
			if (gifHeader.backgroundIndex == tGifFrame.transparentIndex)
				backgroundColor = 0;
		}
		transparentColor = 0;
		if (activeColorTable == null)
			status = STATUS_FORMAT_ERROR;
		if (!isStopped()) {
			// The transparent entry is set to 0 during composeFrame so its pixels leave the canvas
			// unchanged, then restored below because the table is shared with later frames.
			if (tGifFrame.transparent == true) {
				transparentColor = activeColorTable[tGifFrame.transparentIndex];
				activeColorTable[tGifFrame.transparentIndex] = 0;
			}
			decodeLzw(tGifFrame);
			// decodeLzw can stop at the end code before the remaining sub-blocks and terminator,
			// so stream mode skips them here; buffer mode skipped them in the first pass.
			if (!fromBuffer)
				skipBlocks();
			if (!isStopped()) {
				frameCount++;
				composeFrame(tGifFrame);
				// frameLock covers the append and prepareFrame, so nextFrame never sees a
				// half-linked node; the list is walked to its tail on each append.
				frameLock.lock();
				if (firstFrame == null) {
					firstFrame = new GifFrame(currentBitmap,
							tGifFrame.delay);
					nextFrameCursor = firstFrame;
				} else {
					GifFrame nextFrame;
					for (nextFrame = firstFrame; nextFrame.next != null; nextFrame = nextFrame.next)
						;
					nextFrame.next = new GifFrame(currentBitmap,
							tGifFrame.delay);
				}
				if (tGifFrame.transparent)
					activeColorTable[tGifFrame.transparentIndex] = transparentColor;
				prepareFrame(tGifFrame);
				frameLock.unlock();
				// frameCount is 1 for the first frame added.
				listener.onParseResult(true, frameCount);
			}
		}
	}

	/**
	 * Reads Logical Screen Descriptor.
	 */
	private void readLogicalScreen() {
		// Example: 800 by 600 with a desired 200 by 200 gives ratios 3 and 4. The larger, 4, wins,
		// so the canvas is 200 by 150 and sampleSize is 4. A ratio below 2 leaves the size
		// unchanged.
		width = readShort();
		height = readShort();
		// shrink by a whole factor to fit the desired size
		float scale = 1.0F;
		if (desiredHeight != -1 && desiredHeight < height) {
			int heightRatio = height / desiredHeight;
			if (1.0F < heightRatio)
				scale = heightRatio;
		}
		if (desiredWidth != -1 && desiredWidth < width) {
			int widthRatio = width / desiredWidth;
			if (scale < widthRatio)
				scale = widthRatio;
		}
		width = (int) (width / scale);
		height = (int) (height / scale);
		sampleSize = (int) scale;

		gifHeader.width = width;
		gifHeader.height = height;
		int packed = readByte();
		// Bit 7 flags a global table, and the low three bits n give 2 << n colours.
		gifHeader.hasGlobalColorTable = (packed & 0x80) != 0;
		gifHeader.globalColorTableSize = 2 << (packed & 7);
		gifHeader.backgroundIndex = readByte();
		gifHeader.pixelAspect = readByte();
	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	private void readNetscapeExtension() {
		// Reads sub-blocks until the terminator. One whose first byte is 1 carries a little-endian
		// loop count; for example, bytes 1, 0x03, 0x00 give 3.
		do {
			readBlock();
			if (blockBuffer[0] == 1) {
				int b1 = blockBuffer[1] & 0xff;
				int b2 = blockBuffer[2] & 0xff;
				loopCount = b1 | (b2 << 8);
			}
		} while (blockSize > 0 && !isStopped());
	}

	/**
	 * Low byte first in both modes: bytes 0x2C 0x01 give 300.
	 */
	private int readShort() {
		int iValue = 0;
		if (!fromBuffer)
			iValue = readByte() | readByte() << 8;
		else
			synchronized (bufferLock) {
				iValue = byteBuffer.getShort() & 0xffff;
			}
		return iValue;
	}

	/**
	 * Resets frame state for reading next image.
	 */
	private void prepareFrame(GifFrameHeader gFrame) {
		// Copies this frame's disposal and rectangle for the next composeFrame and keeps its
		// bitmap as the next canvas. Clearing the header's fields stops them carrying over when
		// the same header is reused for an image without its own graphic control extension.
		if (gFrame != null) {
			disposalMethod = gFrame.disposalMethod;
			frameLeft = gFrame.left;
			frameTop = gFrame.top;
			frameWidth = gFrame.width;
			frameHeight = gFrame.height;
			savedBitmap = currentBitmap;
			savedBackground = backgroundColor;
			gFrame.disposalMethod = 0;
			gFrame.transparent = false;
			gFrame.delay = 0;
			gFrame.localColorTable = null;
		}
	}

	/**
	 * Skips variable length blocks up to and including next zero length block
	 * or stream is done.
	 */
	private void skipBlocks() {
		// Consumes sub-blocks through the zero-length terminator, or until reading fails.
		do
			readBlock();
		while (blockSize > 0 && !isStopped());
	}

	/**
	 * Has an empty body, so log messages are built and then discarded.
	 */
	private void log(String s) {

	}

	/**
	 * Creates new frame image from current data (and previous frames as
	 * specified by their disposition codes)
	 */
	private void composeFrame(GifFrameHeader lastFrame) {
		// pixels is the canvas at the scaled size; disposalMethod, the frame rectangle and
		// savedBitmap still describe the previous frame, as prepareFrame left them.
		int pixels[] = new int[width * height];
		if (disposalMethod > 0) {
			// frameCount already counts the new frame, so for the fourth frame closestFrame is 2
			// and getFrame(1), the second frame, becomes the canvas; for the first two frames the
			// canvas starts empty.
			if (disposalMethod == 3) {
				// restore to an earlier decoded frame
				int closestFrame = frameCount - 2;
				if (closestFrame > 0) {
					savedBitmap = getFrame(closestFrame - 1);
				} else {
					savedBitmap = null;
				}
			}
			if (savedBitmap != null && !savedBitmap.isRecycled()) {
				// Checked again under bitmapLock because release may drop savedBitmap on another
				// thread; if it did, the method returns and currentBitmap stays the previous
				// frame's bitmap.
				synchronized (bitmapLock) {
					if (savedBitmap == null || savedBitmap.isRecycled()) {
						return;
					}
					savedBitmap.getPixels(pixels, 0, width, 0, 0, width,
							height);

					// set transparent if needed
					if (disposalMethod == 2) {
						// fill last image rect area with background color
						int c = 0;
						// c stays 0, transparent, when the frame being drawn has transparency;
						// otherwise it is the background saved with the previous frame.
						if (!lastFrame.transparent) {
							c = savedBackground;
						}

						int h;
						int j;
						// The previous rectangle is mapped to the scaled canvas by rounding up and
						// clamped to its edges; with sampleSize 2, left 3 and width 5 it covers
						// columns 2 up to 4.
						int top = Math.max((frameTop + sampleSize - 1) / sampleSize, 0);
						int left = Math.max((frameLeft + sampleSize - 1) / sampleSize, 0);
						int bottom = Math.min((frameTop + frameHeight + sampleSize - 1) / sampleSize, height);
						int right = Math.min((frameLeft + frameWidth + sampleSize - 1) / sampleSize, width);
						for (int y = top; y < bottom; y++) {
							h = width * y + left;
							j = width * y + right;
							for (; h < j; h++) {
								pixels[h] = c;
							}
						}
					}
				}
			}
		}
		// Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, every 2nd from 1. A 5-row image thus maps source rows 0 to 4 onto rows 0, 4, 2,
		// 1, 3.
		int pass = 1;
		int inc = 8;
		int iline = 0;

		for (int i = 0; i < lastFrame.height; i++) {
			int line = i;
			if (lastFrame.interlaced) {
				if (iline >= lastFrame.height) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += lastFrame.top;
			// Only full-size rows that are a multiple of sampleSize are drawn, each on canvas row
			// line / sampleSize.
			if (line >= 0 && line % sampleSize == 0 && line / sampleSize < height) {
				line /= sampleSize;
				int k = line * width;
				int dx = k + (lastFrame.left + sampleSize - 1) / sampleSize; // start of line in dest
				int dlim = k + (lastFrame.left + lastFrame.width + sampleSize - 1) / sampleSize; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				// The source column is the destination column times sampleSize minus the frame's
				// left edge; with sampleSize 2 and left 3, destination column 2 reads source
				// column 1, which sits at full-size x 4.
				int sx = i * lastFrame.width + (dx - k) * sampleSize - lastFrame.left; // start of line in source
				if (dx < k) {
					sx += (k - dx) * sampleSize;
					dx = k;
				}
				while (dx < dlim) {
					// map color and insert in destination
					int index = ((int) indexPixels[sx]) & 0xff;
					sx += sampleSize;
					int c = activeColorTable[index];
					// A 0 colour, from a transparent or unused index, keeps the canvas pixel from
					// the previous frame.
					if (c != 0) {
						pixels[dx] = c;
					}
					dx++;
				}
			}
		}

		// BitmapPool is asked about width * height * 4 bytes. When it reports too little, a
		// fallback bitmap is used only if maxFrames was never set, otherwise currentBitmap keeps
		// the previous bitmap, and STATUS_DESIRED_SIZE stops readContents after this frame.
		if (checkMemory) {
			if (!BitmapPool.hasFreeMemory(((width * height) * 4))) {
				if (maxFrames < 0) {
					currentBitmap = BitmapPool.getFallbackBitmap();
				}
				status = STATUS_DESIRED_SIZE;
			} else {
				// ARGB_4444 stores two bytes per pixel.
				currentBitmap = Bitmap.createBitmap(pixels, width, height,
						Bitmap.Config.ARGB_4444);
			}
		} else {
			currentBitmap = Bitmap.createBitmap(pixels, width, height,
					Bitmap.Config.ARGB_4444);
		}
	}

}
