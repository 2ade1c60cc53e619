/*
 * Builds a scheduler from an id, config, checker and strategy, adds each given listener, and
 * returns it without starting it.
 */
package com.huawei.csc.kernel.validatecheck;

import com.huawei.csc.kernel.api.validatecheck.ICheckShedulerFactory;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckListener;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckScheduler;
import com.huawei.csc.kernel.api.validatecheck.checker.IRestartCheckThreadListener;
import com.huawei.csc.kernel.api.validatecheck.checker.IValidateChecker;
import com.huawei.csc.kernel.api.validatecheck.strategy.ValidateStrategy;

/**
 * Creates {@link CheckSchedulerImpl}s; registered for ValidateCheckFactory in META-INF/services.
 */
public class CheckShedulerFactoryImpl implements ICheckShedulerFactory {

    public ICheckScheduler createCheckScheduler(String schedulerId, ValidateConfigInfo cfgInfo,
            IValidateChecker validateChecker, ValidateStrategy strategy, ICheckListener checkListener,
            IRestartCheckThreadListener restartCheckThreadListener) {
        // Nothing here checks the config, checker or strategy; startUpScan and its processing use
        // them directly, so they must be non-null before the scheduler is started.
        ICheckScheduler scheduler = new CheckSchedulerImpl();
        scheduler.setSchedulerID(schedulerId);
        scheduler.setCfgInfo(cfgInfo);
        scheduler.setValidateChecker(validateChecker);
        scheduler.setValidateStrategy(strategy);
        // A null listener is skipped, so the scheduler starts with zero or one listener of each
        // kind, and more can be added later.
        if (null != checkListener) {
            scheduler.addCheckListener(checkListener);
        }
        if (null != restartCheckThreadListener) {
            scheduler.addRestartCheckThreadListener(restartCheckThreadListener);
        }
        return scheduler;
    }
}
