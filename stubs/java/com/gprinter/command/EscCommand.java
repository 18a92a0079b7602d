// Stand-in for Gprinter's EscCommand: only its ENABLE switch, which the label commands take.
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        OFF, ON
    }
}
