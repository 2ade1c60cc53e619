/*
 * Holds a single process-wide SyncLeaderSelect, starting it on the first init and tearing it down
 * on destroy, with both methods synchronized on the class.
 */
package com.huawei.csc.usf.sync.zkdata;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

public class SyncZkDataStartUp {

	private static final DebugLog LOGGER = LogFactory.getDebugLog(SyncZkDataStartUp.class);

	private static SyncZkDataStartUp instance = new SyncZkDataStartUp();
	private volatile static boolean initialized = false;

	private SyncLeaderSelect leaderSelect;

	/**
	 * The initialized flag is set only after leaderSelect.init returns, so a failed start lets a
	 * later call try again.
	 */
	public static synchronized void init() {

		if (!initialized) {
			SyncLeaderSelect leaderSelect = new SyncLeaderSelect();
            try {
                leaderSelect.init();
                instance.leaderSelect = leaderSelect;
                initialized = true;
            } catch (Exception e) {
                LOGGER.error("Failed to init sync zkdata!", e);
            }
		}
	}

	public static synchronized void destroy() throws Exception {

		if (initialized && instance.leaderSelect != null) {
			instance.leaderSelect.destroy();
			instance.leaderSelect = null;
			initialized = false;
		}
	}

}
