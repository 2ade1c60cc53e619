/*
 * Lets a CSC collect-data task answer the BME performance listener interface by translating
 * measure-object descriptions in both directions. getMeasObjects asks the task for its measure
 * keys and turns each into a BME MeasureObject. getMeasObjectsValues turns the requested BME
 * objects back into keys, calls the task's collect with them and the counter names, and wraps each
 * returned row in a BME MeasureObjectValues. The two private converters copy the display name and
 * map each name/value pair to a key/value item, so a round trip keeps names, keys and values.
 */
package com.huawei.csc.foundation.adapter.uniagent.perform.adapter;

import com.huawei.bme.commons.om.perform.listener.PerformanceListener;
import com.huawei.bme.commons.om.perform.module.MeasureObject;
import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;
import com.huawei.bme.commons.om.perform.module.ObjectValueItem;
import com.huawei.csc.kernel.api.om.perform.task.ICollectDataTask;
import com.huawei.csc.kernel.commons.om.perform.module.MeasureUnionKey;
import com.huawei.csc.kernel.commons.om.perform.module.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class UniagentPerformanceAdapter implements PerformanceListener {
    /**
     * Set once in the constructor; both listener methods delegate to it.
     */
    private ICollectDataTask collectTask = null;

    public UniagentPerformanceAdapter(ICollectDataTask collectTask) {
        super();
        this.collectTask = collectTask;
    }

    public List<MeasureObject> getMeasObjects() {
        List<MeasureUnionKey> unionKeys = collectTask.getMeasureObjects();
        List<MeasureObject> measureObjs = null;
        // A null key list from the task yields null, not an empty list; a null key inside the list
        // becomes a null entry.
        if (unionKeys != null) {
            measureObjs = new ArrayList<MeasureObject>();
            for (MeasureUnionKey unionKey : unionKeys) {
                measureObjs.add(convert2MeasureObject(unionKey));
            }
        }
        return measureObjs;
    }

    public List<MeasureObjectValues> getMeasObjectsValues(final List<MeasureObject> measObjs,
            final List<String>  counterNames) {
        List<MeasureUnionKey> measureUnionKeys = null;
        // With null measObjs the task's collect receives null keys rather than an empty list.
        if (measObjs != null) {
            measureUnionKeys = new ArrayList<MeasureUnionKey>();
            for (MeasureObject measObj : measObjs) {
                measureUnionKeys.add(convert2MeasureUnionKey(measObj));
            }
        }
        List<com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues> newObjectValues =
                collectTask.collect(measureUnionKeys, counterNames);
        List<MeasureObjectValues> oldObjectValues = null;
        if (newObjectValues != null) {
            oldObjectValues = new ArrayList<MeasureObjectValues>();
            for (com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues newObjectValue :
                newObjectValues) {
                // Each result key goes through the same conversion as in getMeasObjects: a key
                // with display name "cpu" and the pair (id, 3) becomes a MeasureObject "cpu" with
                // one item (id, 3), and the row is set unchanged.
                MeasureObjectValues oldObjectValue = new MeasureObjectValues(
                        convert2MeasureObject(newObjectValue.getMeasureUnionKey()));
                oldObjectValue.setValues(newObjectValue.getRow());
                oldObjectValues.add(oldObjectValue);
            }
        }
        return oldObjectValues;
    }

    private MeasureObject convert2MeasureObject(MeasureUnionKey unionKey) {
        if (unionKey == null) {
            return null;
        }
        MeasureObject object = new MeasureObject(unionKey.getDisplayName());
        List<NameValuePair> unionkey = unionKey.getUnionKey();
        // A null pair list leaves the object's original value unset instead of setting an empty
        // list.
        if (unionkey != null) {
            List<ObjectValueItem> items = new ArrayList<ObjectValueItem>();
            for (NameValuePair nameValue : unionkey) {
                ObjectValueItem item = new ObjectValueItem(nameValue.getName(), nameValue.getValue());
                items.add(item);
            }
            object.setOriginalValue(items);
        }
        return object;
    }

    private MeasureUnionKey convert2MeasureUnionKey(MeasureObject measObj) {
        if (measObj == null) {
            return null;
        }
        MeasureUnionKey key = new MeasureUnionKey(measObj.getDisplayName());
        List<ObjectValueItem> items = measObj.getOriginalValue();
        // Unlike convert2MeasureObject, the pair list is always set on the key, to null when the
        // object has no items.
        List<NameValuePair> nameValues = null;
        if (items != null) {
            nameValues = new ArrayList<NameValuePair>();
            for (ObjectValueItem item : items) {
                nameValues.add(new NameValuePair(item.getKey(), item.getValue()));
            }
        }
        key.setUnionKey(nameValues);
        return key;
    }
}
