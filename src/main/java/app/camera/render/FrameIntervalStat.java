/*
 * A render statistic that records every interval in arrival order, on top of the running totals
 * kept by its base class. reset and copyFrom keep this list in step with those totals.
 */
package app.camera.render;

import java.util.ArrayList;
import java.util.List;

/**
 * The render statistic of the intervals between frames: each interval is kept, besides the
 * totals.
 */
public class FrameIntervalStat extends RenderFpsMonitor.StatItem {
    private final List<Long> intervals = new ArrayList<>();

    @Override
    public void addValue(long value) {
        super.addValue(value);
        intervals.add(value);
    }

    @Override
    public void reset() {
        super.reset();
        intervals.clear();
    }

    @Override
    public void copyFrom(RenderFpsMonitor.StatItem prevStat) {
        super.copyFrom(prevStat);
        intervals.clear();
        // Copying from a plain StatItem leaves the list empty, because only another
        // FrameIntervalStat has intervals to take.
        if (prevStat instanceof FrameIntervalStat) {
            intervals.addAll(((FrameIntervalStat) prevStat).intervals);
        }
    }

    public List<Long> getIntervals() {
        return intervals;
    }
}
