// Stand-in for Gprinter's LabelCommand: builds TSPL label printer commands (one text line each, CRLF ended,
// GBK encoded so Chinese text reaches the printer's Chinese font).
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Appends each TSPL command as a GBK, CRLF-ended line to one byte vector. Its enums are subsets of
 * the library's, which also has 90 to 270 degree rotations, larger font multipliers, EEC levels M,
 * Q and H, and more fonts.
 */
public class LabelCommand {

    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);
        final int value;
        DIRECTION(int value) { this.value = value; }
    }

    public enum MIRROR {
        NORMAL(0), MIRROR(1);
        final int value;
        MIRROR(int value) { this.value = value; }
    }

    /** QR error correction level. */
    public enum EEC {
        LEVEL_L("L");
        final String value;
        EEC(String value) { this.value = value; }
    }

    public enum ROTATION {
        ROTATION_0(0);
        final int value;
        ROTATION(int value) { this.value = value; }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        final String value;
        FONTTYPE(String value) { this.value = value; }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_2(2);
        final int value;
        FONTMUL(int value) { this.value = value; }
    }

    /** Cash drawer pin: F2 is pin 2, F5 is pin 5. */
    public enum FOOT {
        F2(0), F5(1);
        final int value;
        FOOT(int value) { this.value = value; }
    }

    private static final Charset CHARSET = Charset.forName("GBK");
    private final Vector<Byte> command = new Vector<>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(CHARSET)) {
            command.add(b);
        }
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.name());
    }

    public void addCls() {
        add("CLS");
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xMul.value + "," + yMul.value + ",\"" + text + "\"");
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public void addCashdrwer(FOOT foot, int t1, int t2) {
        add("CASHDRAWER " + foot.value + "," + t1 + "," + t2);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
