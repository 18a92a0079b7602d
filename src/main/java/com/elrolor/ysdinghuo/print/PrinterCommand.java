/*
 * Enumerates three printer command set names: ESC, TSC and CPCL.
 */
package com.elrolor.ysdinghuo.print;

public enum PrinterCommand {
    ESC,TSC,CPCL;
}
