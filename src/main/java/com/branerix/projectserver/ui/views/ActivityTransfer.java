/*
 * Moves arrays of activity signatures through SWT drag and drop or the clipboard as bytes under
 * one registered type name. Each signature writes itself as six tab-separated fields ending in a
 * newline. javaToNative joins these, and nativeToJava splits them back into signatures in the same
 * field order. getInstance hands out one shared instance.
 */
package com.branerix.projectserver.ui.views;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class ActivityTransfer extends ByteArrayTransfer {

    /* Member data */
    private static final String SEPARATOR      = "\t";
    /**
     * Ends each serialized signature, and nativeToJava splits blocks on it when reading.
     */
    private static final String BLOCKSEPARATOR = "\n";
    private static final String ACTIVITY_TYPENAME = "ActivityTypeName";

    /**
     * Registers the type name with the platform and keeps the id it returns. ACTIVITY_TYPENAME is
     * declared above, so it is already set when this static initializer runs.
     */
    private static final int ACTIVITY_TYPEID = registerType(ACTIVITY_TYPENAME);

    private static ActivityTransfer m_instance = new ActivityTransfer();

    /**
     * getTypeIds and getTypeNames are paired by index, so the single id here matches the single
     * name below.
     */
    @Override
    protected int[] getTypeIds() {
        return new int[]{ACTIVITY_TYPEID};
    }
    @Override
    protected String[] getTypeNames() {
        return new String[]{ACTIVITY_TYPENAME};
    }

    public static ActivityTransfer getInstance() {
        return m_instance;
    }

    /**
     * Writes nothing when the transfer type is not supported or the array is empty, because an
     * empty buffer is skipped. a_object must be an ActivitySignature array, or the cast throws
     * ClassCastException. Two signatures yield two newline-terminated tab-separated lines, encoded
     * with the platform default charset.
     */
    @Override
    protected void javaToNative(final Object a_object,
                                final TransferData a_transferData) {
        if(isSupportedType(a_transferData)) {
            final ActivitySignature[] activitySignatureArray = (ActivitySignature[]) a_object;
            final StringBuffer activitySignatures = new StringBuffer();
            for(int i = 0; i < activitySignatureArray.length; i++) {
                activitySignatures.append(activitySignatureArray[i]);
            }
            if(activitySignatures.length() > 0) {
                final byte[] bytesToConvert =
                    activitySignatures.toString().getBytes();
                super.javaToNative(bytesToConvert, a_transferData);
            }
        }
    }

    /**
     * Returns null when the type is unsupported, when no bytes arrive, or when no signature is
     * parsed. Otherwise it returns one signature per newline-separated block.
     */
    @Override
    public Object nativeToJava(final TransferData a_transferData) {
        if(isSupportedType(a_transferData)) {
            final byte[] actSignatureBytes =
                (byte[]) super.nativeToJava(a_transferData);
            if(actSignatureBytes != null) {
                final List<ActivitySignature> signatureList =
                    new ArrayList<ActivitySignature>();
                final String activitySignatures = new String(actSignatureBytes);
                final Pattern blockPattern = Pattern.compile(BLOCKSEPARATOR);
                // Pattern.split without a limit drops trailing empty strings, so the final newline
                // written by javaToNative yields no empty block. Two serialized signatures give
                // exactly two blocks.
                final String[] blocks = blockPattern.split(activitySignatures);
                final Pattern wordPattern = Pattern.compile(SEPARATOR);
                for(int i = 0; i < blocks.length; i++) {
                    final String block = blocks[i];
                    // Each block needs six fields; fewer throws ArrayIndexOutOfBoundsException.
                    // The negative limit keeps trailing empty fields, so an empty owner still gives
                    // six words. Fields must not contain tabs or newlines.
                    final String[] words = wordPattern.split(block, -1);
                    signatureList.add(new ActivitySignature(words[0],
                        words[1], words[2], words[3], words[4], words[5]));
                }
                if(!signatureList.isEmpty()) {
                    return signatureList.toArray(new ActivitySignature[signatureList
                        .size()]);
                }
            }
        }
        return null;
    }

    /**
     * Immutable value for one activity. The constructor's parameter order (project, name, type,
     * status, label, owner) is the order toString writes and nativeToJava reads, and it differs
     * from the field declaration order.
     */
    public static class ActivitySignature {

        private final String m_projectName;
        private final String m_activityName;
        private final String m_activityLabel;
        private final String m_activityType;
        private final String m_activityStatus;
        private final String m_activityOwner;

        public ActivitySignature(final String a_projectName,
                                 final String a_activityName,
                                 final String a_activityType,
                                 final String a_activityStatus,
                                 final String a_activityLabel,
                                 final String a_activityOwner) {
            m_projectName = a_projectName;
            m_activityName = a_activityName;
            m_activityType = a_activityType;
            m_activityStatus = a_activityStatus;
            m_activityLabel = a_activityLabel;
            m_activityOwner = a_activityOwner;
        }

        /**
         * Produces the transfer format: six fields joined by tabs plus a trailing newline. A null
         * field is written as the text null.
         */
        @Override
        public String toString() {
            final StringBuffer bytesBuffer = new StringBuffer();
            bytesBuffer.append(m_projectName);
            bytesBuffer.append(SEPARATOR);
            bytesBuffer.append(m_activityName);
            bytesBuffer.append(SEPARATOR);
            bytesBuffer.append(m_activityType);
            bytesBuffer.append(SEPARATOR);
            bytesBuffer.append(m_activityStatus);
            bytesBuffer.append(SEPARATOR);
            bytesBuffer.append(m_activityLabel);
            bytesBuffer.append(SEPARATOR);
            bytesBuffer.append(m_activityOwner);
            bytesBuffer.append(BLOCKSEPARATOR);
            return bytesBuffer.toString();
        }

        public final String getActivityName() {
            return m_activityName;
        }

        public final String getActivityLabel() {
            return m_activityLabel;
        }

        public final String getActivityOwner() {
            return m_activityOwner;
        }

        public final String getActivityType() {
            return m_activityType;
        }
        public final String getActivityStatus() {
            return m_activityStatus;
        }
        public final String getProjectName() {
            return m_projectName;
        }

        /**
         * Two signatures are equal when their serialized texts match, that is, when all six fields
         * have equal text. hashCode hashes the same text, so the two stay consistent.
         */
        @Override
        public boolean equals(final Object a_object) {
            if(a_object != null && a_object instanceof ActivitySignature) {
                final ActivitySignature someSignature =
                    (ActivitySignature) a_object;
                return toString().equals(someSignature.toString());
            }
            return false;
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }
    }
}
