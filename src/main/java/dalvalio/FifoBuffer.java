/*
 * Fixed-capacity circular byte queue with synchronized methods; push drops the oldest byte when
 * full and pull returns -1 when empty.
 */
package dalvalio;

class FifoBuffer {

	private byte[] mBuf;
	private int mHead;
	private int mSize;

	public FifoBuffer(int capacity) {
		if (capacity < 1)
			throw new IllegalArgumentException("Invalid capacity");
		mBuf = new byte[capacity];
		empty();
	}

	public synchronized void empty() {
		mHead = 0;
		mSize = 0;
	}

	public synchronized boolean isEmpty() {
		return mSize == 0;
	}

	public synchronized void push(int c) {
		// When full, drop the oldest byte to make room
		if (mSize == mBuf.length)
			pull();
		// The tail index wraps around, e.g. capacity 4, head 3 and size 2 write at index 1.
		mBuf[(mHead + mSize) % mBuf.length] = (byte) c;
		mSize++;
	}

	public synchronized int pull() {
		if (isEmpty()) {
			return -1;
		}
		// Masking yields 0 to 255, keeping stored bytes distinct from the -1 empty result.
		final int c = mBuf[mHead] & 0xff;
		mHead = (mHead + 1) % mBuf.length;
		mSize--;
		return c;
	}

}
