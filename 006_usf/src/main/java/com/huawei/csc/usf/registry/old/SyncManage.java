/*
 * Keeps an old-version and a new-version ZooKeeper service registry in step by mirroring entries
 * from each into the other. init starts one agent per registry, and both agents report changes
 * back to this listener. On a registration, the callback converts the instance or service
 * definition with Utils, registers the copy on the opposite agent and caches the pair. On a
 * removal, the cached pair is looked up: deleting a source also deletes its mirror, while deleting
 * a mirror whose record is still cached registers it again. A dsf value of "2.0" marks entries
 * that come from the new side; destroy stops both agents and empties the caches.
 */
package com.huawei.csc.usf.registry.old;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.framework.config.SystemConfig;
import com.huawei.csc.usf.framework.util.CopyOnWriteHashMap;
import com.huawei.csc.usf.registry.common.SdlRecord;
import com.huawei.csc.usf.registry.common.ServiceUpdateListener;
import com.huawei.csc.usf.registry.common.SyncRecord;
import com.huawei.csc.usf.registry.common.Utils;
import com.huawei.csc.usf.registry.newversion.SRAgentImpl;
import com.huawei.csc.usf.registry.newversion.ServiceInner;
import com.huawei.csc.usf.registry.newversion.ServiceInstanceInner;
import com.huawei.csc.usf.registry.newversion.ZkRegistryAdapter;
import com.huawei.csc.usf.registry.newversion.ZooKeeperRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.data.ACL;

public class SyncManage implements ServiceUpdateListener
{

    private static final DebugLog LOGGER = LogFactory.getDebugLog(SyncManage.class);

    /**
     * Instance pairs keyed by Utils.getRecordKey, each holding both forms. For entries that come
     * from the new side, the record also holds a pid counter of how many registrations share one
     * mirror.
     */
    private Map<String, SyncRecord> instanceCache = new CopyOnWriteHashMap<String, SyncRecord>();

    /**
     * Service-definition pairs keyed by name#version; for example, name "Foo" at version "1.0"
     * gives key "Foo#1.0". There is no counter here, so one removal of the source drops the
     * mirror.
     */
    private Map<String, SdlRecord> sdlServiceCache = new CopyOnWriteHashMap<String, SdlRecord>();

    private OldSRAgentImpl oldSr;

    private SRAgentImpl newSr;

    /**
     * Builds and starts the old agent completely before the new one, and passes the same ACL list
     * to both registries; throws whatever agent init or start throws.
     */
    public void init(List<ACL> aclList, ZooKeeperRegistry newZkRegistry, OldZooKeeperRegistry oldZkRegistry)
            throws Throwable
    {

        // create Old version sr agent and start
        oldSr = new OldSRAgentImpl();
        // The three adapters are added to the factory before the registry is set and init runs.
        oldSr.getRegistryAdapterFactory().addRegistryAdapter(new OldUsfZkRegistryAdapter());
        oldSr.getRegistryAdapterFactory().addRegistryAdapter(new DsfZkRegistryAdapter());
        oldSr.getRegistryAdapterFactory().addRegistryAdapter(new OldEBUSZkRegistryAdapter());

        oldZkRegistry.setAuthAcl(aclList);
        oldSr.setRegistry(oldZkRegistry);
        // The listener is added before init and start, so changes the agent reports once started
        // reach this class.
        oldSr.addServiceUpdateListener(SyncManage.this);
        oldSr.init();
        oldSr.start();

        // create new version sr agent and start
        newSr = new SRAgentImpl();
        newSr.setZkRegistryAdapter(new ZkRegistryAdapter());

        newZkRegistry.setAuthList(aclList);
        newSr.setRegistry(newZkRegistry);
        newSr.addServiceUpdateListener(SyncManage.this);

        SystemConfig config = new DefaultSystemConfig();
        // The root directory is read from the system config under "dsf_default" and set on the
        // adapter before newSr.init runs.
        newSr.getZkRegistryAdapter().setRootDir(config.getZkRootDir("dsf_default"));
        newSr.init();
        newSr.start();
    }

    /**
     * Handles one instance change; only one of the two arguments is used, and the new-version
     * argument is checked first.
     */
    @Override
    public void onServiceUpdate(ServiceInstanceInner serviceInstance, OldServiceInstanceInner oldSerivce, boolean register)
    {

        if (null != serviceInstance)
        {

            String recordKey = Utils.getRecordKey(serviceInstance);
            if (register)
            {
                registryOldInstance(recordKey, serviceInstance);
                return;
            }
            // A removal whose key was never cached is ignored, so removals of entries this class
            // did not pair have no effect.
            if (instanceCache.containsKey(recordKey))
            {
                // The literal string "null" (any case) is treated like a missing dsf, sending such
                // entries to the re-register branch below.
                if (null != serviceInstance.getDsf() && !serviceInstance.getDsf().equalsIgnoreCase("null"))
                {
                    if (serviceInstance.getDsf().equals("2.0"))
                    {
                        SyncRecord record = instanceCache.get(recordKey);
                        // The old mirror is deleted only by the removal that finds the counter at
                        // exactly 1. If it reads 3, removals that find it above 1 call
                        // pidCounterDown instead.
                        if (1 == record.getPidCounter())
                        {
                            oldSr.unregisterInstance(instanceCache.get(recordKey).getOldService());
                            instanceCache.remove(recordKey);

                            if (LOGGER.isInfoEnable())
                            {
                                LOGGER.info("Delete old version service instance by SyncManage, serviceName: "
                                        + serviceInstance.getInstanceName());
                            }

                        }
                        else if (record.getPidCounter() > 1)
                        {
                            record.pidCounterDown();
                            if (LOGGER.isInfoEnable())
                            {
                                LOGGER.info("Service [" + serviceInstance.getInstanceName()
                                        + "] reduced pid-number to " + record.getPidCounter());
                            }

                        }
                        else
                        {
                            // A counter below 1 leaves both the record and the mirror in place.
                            LOGGER.error("Illegal pid-number!");
                        }
                    }
                    else
                    {
                        LOGGER.error("Illegal dsf version of new instance: dsf=" + serviceInstance.getDsf());
                    }
                }
                else
                {
                    // A new-version entry without dsf is the mirror of an old instance. Since its
                    // record is still cached, the removed entry is registered again.
                    newSr.registerInstance(serviceInstance);
                    if (LOGGER.isInfoEnable())
                    {
                        LOGGER.info("Re-registry new version service instance by SyncManage, serviceName: "
                                + serviceInstance.getInstanceName());
                    }

                }

            }

        }
        else if (null != oldSerivce)
        {

            String recordKey = Utils.getRecordKey(oldSerivce);
            if (register)
            {
                registryNewInstance(recordKey, oldSerivce);
                return;
            }
            // Same rule as above: only keys with a cached pair are acted on.
            if (instanceCache.containsKey(recordKey))
            {
                // An old instance without dsf is a source, so its removal deletes the new mirror
                // stored in the record and drops the record.
                if (null == oldSerivce.getDsf())
                {
                    newSr.unregisterInstance(instanceCache.get(recordKey).getNewService());
                    instanceCache.remove(recordKey);

                    if (LOGGER.isInfoEnable())
                    {
                        LOGGER.info("Delete new version instance by SyncManage, serviceName: "
                                + oldSerivce.getInstanceName());
                    }

                }
                else
                {
                    if (oldSerivce.getDsf().equals("2.0"))
                    {
                        // An old instance with dsf "2.0" is the mirror of a new instance, so its
                        // removal is undone by registering it again.
                        oldSr.registerInstance(oldSerivce);
                        if (LOGGER.isInfoEnable())
                        {
                            LOGGER.info("Re-registry old version instance by SyncManage, serviceName: "
                                    + oldSerivce.getInstanceName());
                        }

                    }
                    else
                    {
                        LOGGER.error("Illegal dsf version of old instance: dsf=" + oldSerivce.getDsf());
                    }
                }
            }

        }
        else
        {
            // Reached only when both arguments are null. When both are given, the first branch
            // handles the new-version one.
            LOGGER.error("Service instance synchronize error, both new and old is null or not null.");
        }

    }

    /**
     * Same scheme as onServiceUpdate, but for service definitions keyed by name#version and
     * without any pid counting.
     */
    @Override
    public void onSdlServiceUpdate(ServiceInner serviceInner, OldServiceInner oldServiceInner, boolean register)
    {

        if (null != serviceInner)
        {
            String recordKey = serviceInner.getName() + "#" + serviceInner.getVersion();
            if (register)
            {
                registryOldService(recordKey, serviceInner);
                return;
            }
            if (sdlServiceCache.containsKey(recordKey))
            {
                // isBlank treats null, empty and whitespace-only dsf alike, and the literal "null"
                // joins them.
                if (!StringUtils.isBlank(serviceInner.getDsf()) && !serviceInner.getDsf().equalsIgnoreCase("null"))
                {
                    if (serviceInner.getDsf().equals("2.0"))
                    {
                        oldSr.unregisterService(sdlServiceCache.get(recordKey).getOldInner());
                        sdlServiceCache.remove(recordKey);

                        if (LOGGER.isInfoEnable())
                        {
                            LOGGER.info("Delete new version service inner by SyncManage, serviceName: "
                                    + serviceInner.getName());
                        }

                    }
                    else
                    {
                        LOGGER.error("Illegal dsf version of new service: dsf=" + serviceInner.getDsf());
                    }

                }
                else
                {
                    // Registers the cached new form from the record, not the argument passed in.
                    newSr.registerService(sdlServiceCache.get(recordKey).getNewInner());
                    if (LOGGER.isInfoEnable())
                    {
                        LOGGER.info("Re-registry new version service by SyncManage, serviceName: "
                                + serviceInner.getName());
                    }

                }

            }
        }
        else if (null != oldServiceInner)
        {
            String recordKey = oldServiceInner.getName() + "#" + oldServiceInner.getVersion();
            if (register)
            {
                registryNewService(recordKey, oldServiceInner);
                return;
            }
            if (sdlServiceCache.containsKey(recordKey))
            {
                // Any old definition whose dsf is not "2.0" counts as a source, including a null
                // dsf. This differs from instances, where only a null dsf does.
                if (null == oldServiceInner.getDsf() || !oldServiceInner.getDsf().equals("2.0"))
                {
                    newSr.unregisterService(sdlServiceCache.get(recordKey).getNewInner());
                    sdlServiceCache.remove(recordKey);

                    if (LOGGER.isInfoEnable())
                    {
                        LOGGER.info("Delete new version service inner by SyncManage, serviceName: "
                                + oldServiceInner.getName());
                    }

                }
                else
                {
                    if (oldServiceInner.getDsf().equals("2.0"))
                    {
                        // A "2.0" old definition is the mirror of a new one, so the cached old
                        // form is registered again.
                        oldSr.registerService(sdlServiceCache.get(recordKey).getOldInner());
                        if (LOGGER.isInfoEnable())
                        {
                            LOGGER.info("Re-registry old version service by SyncManage, serviceName: "
                                    + oldServiceInner.getName());
                        }

                    }
                    else
                    {
                        LOGGER.error("Illegal dsf version of old service: dsf=" + oldServiceInner.getDsf());
                    }
                }
            }

        }
        else
        {
            LOGGER.error("Service inner synchronize error, both new and old is null or not null.");
        }

    }

    /**
     * Mirrors an old instance into the new registry only when its dsf is null and no record exists
     * yet. A second registration with the same key does nothing.
     */
    private void registryNewInstance(String recordKey, OldServiceInstanceInner oldSerivce)
    {
        if (!instanceCache.containsKey(recordKey) && null == oldSerivce.getDsf())
        {
            ServiceInstanceInner newInstance = Utils.oldVersionToNew(oldSerivce);
            SyncRecord syncRecord = new SyncRecord();
            syncRecord.setAddress(oldSerivce.getAddress());
            syncRecord.setServiceName(oldSerivce.getInstanceName());
            syncRecord.setGroup(oldSerivce.getGroup());
            syncRecord.setVersion(oldSerivce.getVersion());
            syncRecord.setNewService(newInstance);
            syncRecord.setOldService(oldSerivce);

            // The record is cached only after registerInstance returns, so an exception from the
            // agent leaves no record for that key.
            newSr.registerInstance(newInstance);

            instanceCache.put(recordKey, syncRecord);

            if (LOGGER.isInfoEnable())
            {
                LOGGER.info("Service instance synchronize, old version to new, serviceName: "
                        + oldSerivce.getInstanceName());
            }
        }
    }

    /**
     * Mirrors a new instance with dsf "2.0" into the old registry. Later registrations under the
     * same key only raise the record's pid counter, so several registrations share one old mirror.
     */
    private void registryOldInstance(String recordKey, ServiceInstanceInner serviceInstance)
    {
        if (null != serviceInstance.getDsf() && serviceInstance.getDsf().equals("2.0"))
        {
            if (null == instanceCache.get(recordKey))
            {
                OldServiceInstanceInner oldInstance = Utils.newVersionToOld(serviceInstance);
                SyncRecord syncRecord = new SyncRecord();
                syncRecord.setAddress(serviceInstance.getAddress());
                syncRecord.setServiceName(serviceInstance.getInstanceName());
                syncRecord.setGroup(serviceInstance.getGroup());
                syncRecord.setVersion(serviceInstance.getVersion());
                syncRecord.setNewService(serviceInstance);
                syncRecord.setOldService(oldInstance);
                // The first registration also counts, so a single later removal that finds the
                // counter at 1 deletes the mirror.
                syncRecord.pidCounterUp();

                oldSr.registerInstance(oldInstance);

                instanceCache.put(recordKey, syncRecord);

                if (LOGGER.isInfoEnable())
                {
                    LOGGER.info("Service instance synchronize, new version to old, serviceName: "
                            + serviceInstance.getInstanceName());
                }

            }
            else
            {
                // An existing record means the old mirror is already registered; only the counter
                // changes.
                SyncRecord record = instanceCache.get(recordKey);
                record.pidCounterUp();
                if (LOGGER.isInfoEnable())
                {
                    LOGGER.info("Service [" + serviceInstance.getInstanceName() + "] increased pid-number to "
                            + record.getPidCounter());
                }

            }

        }
    }

    /**
     * Mirrors an old definition into the new registry when no record exists and its dsf is
     * anything but "2.0".
     */
    private void registryNewService(String recordKey, OldServiceInner oldServiceInner)
    {
        if (!sdlServiceCache.containsKey(recordKey)
                && (null == oldServiceInner.getDsf() || !oldServiceInner.getDsf().equals("2.0")))
        {
            ServiceInner newInner = Utils.oldInnerToNew(oldServiceInner);

            // Registration happens before the record is built and cached; if it throws, nothing is
            // cached.
            newSr.registerService(newInner);
            SdlRecord sdlRecord = new SdlRecord();
            sdlRecord.setName(oldServiceInner.getName());
            sdlRecord.setNewInner(newInner);
            sdlRecord.setOldInner(oldServiceInner);

            sdlServiceCache.put(recordKey, sdlRecord);

            if (LOGGER.isInfoEnable())
            {
                LOGGER.info("Service inner synchronize, old version to new, interface name: "
                        + oldServiceInner.getName());
            }

        }

    }

    /**
     * Mirrors a new definition with dsf "2.0" into the old registry, once per name#version key.
     */
    private void registryOldService(String recordKey, ServiceInner serviceInner)
    {
        if (!sdlServiceCache.containsKey(recordKey) && null != serviceInner.getDsf()
                && serviceInner.getDsf().equals("2.0"))
        {
            OldServiceInner oldInner = Utils.newInnerToOld(serviceInner);
            SdlRecord sdlRecord = new SdlRecord();
            sdlRecord.setName(serviceInner.getName());
            sdlRecord.setNewInner(serviceInner);
            sdlRecord.setOldInner(oldInner);

            oldSr.registerService(oldInner);

            sdlServiceCache.put(recordKey, sdlRecord);

            if (LOGGER.isInfoEnable())
            {
                LOGGER.info("Service inner synchronize, new version to old, serviceName: " + serviceInner.getName());
            }

        }

    }

    /**
     * The null checks let destroy run after a failed or skipped init. Each agent is stopped before
     * uninit, and the caches are cleared last.
     */
    public void destroy()
    {
        if (null != newSr)
        {
            newSr.stop();
            newSr.uninit();
        }

        if (null != oldSr)
        {
            oldSr.stop();
            oldSr.uninit();
        }

        instanceCache.clear();
        sdlServiceCache.clear();
    }

    /**
     * Handles a change reported by service name rather than by instance, and walks every cached
     * record whose service name matches.
     */
    @Override
    public void onServiceUpdate(String serviceName, boolean register)
    {
        if (register) // old to new
        {
            // Iterates over a copied list so records can be removed from instanceCache during the
            // loop.
            List<SyncRecord> recordList = new ArrayList<SyncRecord>(instanceCache.values());

            for (SyncRecord syncRecord : recordList)
            {
                if (syncRecord.getServiceName().equals(serviceName))
                {
                    OldServiceInstanceInner oldInstance = syncRecord.getOldService();
                    // The old form has no dsf, so this record's source is on the old side, and its
                    // new mirror is registered again.
                    if (null == oldInstance.getDsf())
                    {
                        newSr.registerInstance(syncRecord.getNewService());
                        continue;
                    }
                    // Records whose old form has a dsf other than "2.0" are left untouched.
                    if (!oldInstance.getDsf().equals("2.0"))
                    {
                        continue;
                    }
                    // The old form carries "2.0", so it is a mirror of a new instance. It is
                    // unregistered and its record is dropped, whatever its pid counter is.
                    oldSr.unregisterInstance(oldInstance);
                    String recordKey = Utils.getRecordKey(oldInstance);
                    instanceCache.remove(recordKey);
                }
            }

        }
        else
        // new to old
        {
            List<SyncRecord> recordList = new ArrayList<SyncRecord>(instanceCache.values());

            for (SyncRecord syncRecord : recordList)
            {
                if (syncRecord.getServiceName().equals(serviceName))
                {
                    ServiceInstanceInner newInstance = syncRecord.getNewService();
                    // A new form without dsf is a mirror of an old instance; it is unregistered
                    // and its record dropped.
                    if (null == newInstance.getDsf())
                    {
                        newSr.unregisterInstance(newInstance);
                        String recordKey = Utils.getRecordKey(newInstance);
                        instanceCache.remove(recordKey);
                        continue;
                    }
                    if (!newInstance.getDsf().equals("2.0"))
                    {
                        continue;
                    }
                    // A "2.0" new form is a source, so its old mirror stays registered and the
                    // record is kept.
                    oldSr.registerInstance(syncRecord.getOldService());

                }
            }

        }

    }
}
