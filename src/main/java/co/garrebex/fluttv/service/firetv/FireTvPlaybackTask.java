/*
 * Defers one of three actions until run. Kind 0 passes console output to the repository, and kind
 * 1 forwards to MaxAdViewImpl.b. Any other kind merges a pending playback update into the player.
 * That path keeps the latest discontinuity and flags on the player, and it applies them through V
 * only when the pending count G falls to 0.
 */
package co.garrebex.fluttv.service.firetv;

import co.garrebex.fluttv.service.firetv.console.ConsoleBuffer;

import com.applovin.impl.ge_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;

import java.util.Arrays;
import java.util.List;

import pd.c2_2;
import pd.m2_2;
import pd.o0_2;
import pd.w0_2;
import pd.x1_2;

import se.w_2;

public final class FireTvPlaybackTask implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public FireTvPlaybackTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean positionDiscontinuity;
        long positionUs;
        switch (this.kind) {
            case 0:
                FireTVRepository.processConsoleOutput$lambda8((ConsoleBuffer) this.receiver, (FireTVRepository) this.argument);
                return;
            case 1:
                MaxAdViewImpl.b((MaxAdViewImpl) this.receiver, (ge_2) this.argument);
                return;
            default:
                // Applies the playback update once no operations remain pending.
                o0_2 player = (o0_2) this.receiver;
                w0_2.d_2 update = (w0_2.d_2) this.argument;
                // G counts outstanding operations. For example, with G = 2 and update.c = 1, G
                // becomes 1 and nothing is applied yet.
                player.G -= update.c;
                // These flags carry the latest values across updates that arrive while G is above
                // 0.
                if (update.d) {
                    player.H = update.e;
                    player.I = true;
                }
                if (update.f) {
                    player.J = update.g;
                }
                if (player.G == 0) {
                    m2_2 timeline = update.b.a;
                    // When a non-empty current timeline turns empty, h0 resets to -1 and i0 to 0.
                    if (!player.g0.a.q() && timeline.q()) {
                        player.h0 = -1;
                        player.i0 = 0L;
                    }
                    if (!timeline.q()) {
                        List timelines = Arrays.asList(((c2_2) timeline).o);
                        // Asserts that the new timeline lists exactly one entry per holder in
                        // player.o, because entries are then assigned by index.
                        qf.a_2.e(timelines.size() == player.o.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((o0_2.d_2) player.o.get(index)).b = (m2_2) timelines.get(index);
                        }
                    }
                    boolean pendingDiscontinuity = player.I;
                    // Starts at Long.MIN_VALUE + 1 and keeps that value unless a discontinuity
                    // survives the checks below.
                    long startPositionUs = -9223372036854775807L;
                    if (pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the period id and position
                        // already equal the current playback info.
                        if (update.b.b.equals(player.g0.b) && update.b.d == player.g0.r) {
                            pendingDiscontinuity = false;
                        }
                        if (pendingDiscontinuity) {
                            // For an empty timeline, or when b.a() is true, the position is used
                            // as is. Otherwise the period's g offset is added, so d = 5000 and g =
                            // 2000 give 7000.
                            if (timeline.q() || update.b.b.a()) {
                                positionUs = update.b.d;
                            } else {
                                x1_2 playbackInfo = update.b;
                                w_2 periodId = playbackInfo.b;
                                positionUs = playbackInfo.d;
                                Object periodUid = periodId.a;
                                m2_2.b_2 period = player.n;
                                timeline.h(periodUid, period);
                                positionUs += period.g;
                            }
                            startPositionUs = positionUs;
                            positionDiscontinuity = true;
                        } else {
                            positionDiscontinuity = false;
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    player.I = false;
                    player.V(update.b, 1, player.J, positionDiscontinuity, player.H, startPositionUs, -1, false);
                    return;
                }
                return;
        }
    }
}
