/*
 * Implements the CSC container state interface by reading and writing the static state in the BME
 * ContainerStateHolder, so both sides share one integer value.
 */
package com.huawei.csc.foundation.adapter.container.control;

import com.huawei.bme.container.control.ContainerStateHolder;
import com.huawei.csc.kernel.container.control.IContainerStateHolder;

public class ContainerStateHolderImpl implements IContainerStateHolder {
    public int getContainerState() {

        return ContainerStateHolder.getContainerState();
    }

    public void setContainerState(int state) {

        ContainerStateHolder.setContainerState(state);
    }
}
