/*
 * Frames keyed fields in an Android Parcel as a size int, a key int, then the payload. Writers
 * call startField before each field's values; it first closes the previous field, and a final
 * finishField must follow the last field so its size slot is patched. Readers call seekField,
 * which hops from frame to frame by adding each stored size to readPosition. createChild opens a
 * nested stream on the same parcel that shares the reflection and class caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.collection.KeyValueMap;

import java.lang.reflect.Method;

public class ParcelStream extends ParcelBase {
    /**
     * Maps each key to the parcel position of that field's size slot, so finishField can go back
     * and patch it.
     */
    public final SparseIntArray offsets = new SparseIntArray();

    public final Parcel parcel;

    public final int startPosition;

    public final int endPosition;

    public final String prefix;

    /**
     * Key of the field being written; -1 means none is open, so finishField does nothing.
     */
    public int currentKey = -1;

    /**
     * Start of the next unread frame; readKey below holds the key from the last frame header read,
     * -1 before any header is read.
     */
    public int readPosition = 0;
    public int readKey = -1;

    @Override
    public void startField(int key) {
        finishField();
        currentKey = key;
        offsets.put(key, parcel.dataPosition());
        // Placeholder for the field size, filled in by finishField
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public void finishField() {
        if (currentKey >= 0) {
            int offset = offsets.get(currentKey);
            int value = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The stored size includes the header. For example, a field started at 0 with one int
            // payload ends at 12 and stores 12, so readPosition plus size lands on the next frame.
            parcel.writeInt(value - offset);
            parcel.setDataPosition(value);
        }
    }

    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyValueMap<String, Method>(),
                new KeyValueMap<String, Method>(), new KeyValueMap<String, Class>());
    }

    public ParcelStream(Parcel parcel, int startPosition, int endPosition, String prefix, KeyValueMap<String, Method> readMethods, KeyValueMap<String, Method> writeMethods, KeyValueMap<String, Class> classCache) {
        super(readMethods, writeMethods, classCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public ParcelBase createChild() {
        return new ParcelStream(
                parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition, prefix + "  ", readMethods, writeMethods, cachedClasses
        );
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        byte[] array = new byte[size];
        parcel.readByteArray(array);
        return array;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    // Skips forward field by field; keys are ordered by their string form
    @Override
    public boolean seekField(int key) {
        while (readPosition < endPosition) {
            if (readKey == key) {
                return true;
            } else if (String.valueOf(readKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            // Reads the next header and leaves the parcel just past the key, so after a match the
            // payload reads follow directly.
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            readKey = parcel.readInt();
            readPosition += size;
        }
        return readKey == key;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] array) {
        if (array != null) {
            // The length goes first so that -1 can mark null; readByteArray reads it back before
            // sizing the array.
            parcel.writeInt(array.length);
            parcel.writeByteArray(array);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }
}
