package uhf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uhf.Frames.concat;
import static uhf.Frames.frame;
import static uhf.Frames.machine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 6: what every transport hands to RecvData.CommandParsing. */
class RecvDataTest {
    private final List<String> lines = new ArrayList<String>();
    private final RecvData recvdata = new RecvData(lines::add, null);

    private AsyncSocketState connection(int devMode) {
        AsyncSocketState state = new AsyncSocketState();
        state.types = "COM";
        state.com = "ttyTEST";
        state.dev = devMode == DevTypes.Machine ? "11223344" : "";
        state.dev_mode = devMode;
        return state;
    }

    @Test
    void everyBackToBackFrameIsParsed() {
        recvdata.CommandParsing(concat(frame(0x8B, 1, 2, 3), frame(0x8A, 4, 5, 6), frame(0x8B, 1, 2, 3)),
                connection(DevTypes.Moudle));
        recvdata.CommandParsing(concat(machine(0x8B, 1, 2, 3), machine(0x8A, 4, 5, 6), machine(0x8B, 1, 2, 3)),
                connection(DevTypes.Machine));
        assertEquals(Arrays.asList(",8B,1,V1.2.3", ",8A,1,V4.5.6", ",8B,1,V1.2.3",
                "11223344,8B,1,V1.2.3", "11223344,8A,1,V4.5.6", "11223344,8B,1,V1.2.3"), lines);
    }

    @Test
    void aFrameSplitAcrossReadsIsJoined() {
        AsyncSocketState state = connection(DevTypes.Moudle);
        byte[] whole = frame(0x8B, 1, 2, 3);
        recvdata.CommandParsing(Arrays.copyOfRange(whole, 0, 4), state);
        assertTrue(lines.isEmpty());
        recvdata.CommandParsing(Arrays.copyOfRange(whole, 4, whole.length), state);
        assertEquals(Arrays.asList(",8B,1,V1.2.3"), lines);
    }

    @Test
    void aFrameWithABadSumIsDroppedAndTheNextStillParsed() {
        byte[] bad = frame(0x8A, 4, 5, 6);
        bad[6]++;
        recvdata.CommandParsing(concat(bad, frame(0x8B, 1, 2, 3)), connection(DevTypes.Moudle));
        assertEquals(Arrays.asList(",8B,1,V1.2.3"), lines);
    }

    @Test
    void multiByteFieldsAreDecodedWhole() {
        AsyncSocketState module = connection(DevTypes.Moudle);
        recvdata.CommandParsing(frame(0x8D, 0x02, 0x0D, 0xFD, 0x0E, 0x0D, 0xF7, 0x32), module);
        recvdata.CommandParsing(frame(0x90, 0x01, 0x03, 0x00, 0x00), module);
        recvdata.CommandParsing(frame(0x92, 0x01, 0x09, 0xE6), module);
        recvdata.CommandParsing(frame(0xAC, 0x01, 0x5A, 0x02, 0x50, 0x03, 0x46, 0x04, 0x3C), module);
        // A tag whose PC word is 30 80: a 12-byte EPC, no TID, RSSI FF 9C, antenna 1.
        recvdata.CommandParsing(frame(0x97, 0x30, 0x80, 0xE2, 0x80, 0x11, 0x60, 0x60, 0x00, 0x02, 0x05, 0x4F,
                0x8C, 0x1A, 0x10, 0xFF, 0x9C, 0x01), module);
        recvdata.CommandParsing(machine(0x97, 0x01, 0x80), connection(DevTypes.Machine));
        assertEquals(Arrays.asList(",8D,1,916750;915250;", ",90,1,4,259", ",92,1,25.34",
                ",AC,1,-1-2-3-4,-90-80-70-60"), lines.subList(0, 4));
        assertTrue(lines.get(4).startsWith(",97,1,17,1,E2-80-11-60-60-00-02-05-4F-8C-1A-10,3080,-10.0, , ,ttyTEST,"),
                lines.get(4));
        assertTrue(lines.get(4).endsWith(",,"), lines.get(4));
        assertTrue(lines.get(5).startsWith("11223344,97,1,2,384,"), lines.get(5));
    }
}
