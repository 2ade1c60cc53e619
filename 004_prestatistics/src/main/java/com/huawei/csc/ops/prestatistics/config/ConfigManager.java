/*
 * Eagerly created singleton that reads the statistics configuration as a DOM Document through
 * UConfigHelper under the prestatistics policy id. init must run first: it stores the FileListener
 * that refreshConfigDocument later passes again, and it clears listeners left under that id by an
 * earlier start.
 */
package com.huawei.csc.ops.prestatistics.config;

import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.kernel.api.uconfig.event.FileListener;
import com.huawei.csc.ops.prestatistics.common.Constant;

import org.w3c.dom.Document;

public class ConfigManager {
	private static ConfigManager instance = new ConfigManager();
	private Document configDocument;

	private FileListener listener;
	
	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(FileListener listener) {
        //配置文件改变通知
        this.listener = listener;
        //重新启动时替换上次启动的监听器
        UConfigHelper.getRegisterListenerManager().clearListeners(Constant.STATISTIC_POLICY_ID);
        
        configDocument = UConfigHelper.getDefaultDocumentConfiguration(Constant.STATISTIC_POLICY_ID, new FileListener[]{this.listener});
	}

	/**
	 * 刷新配置文件
	 */
	public void refreshConfigDocument() {
		UConfigHelper.refreshPolicy(Constant.STATISTIC_POLICY_ID);
		
		// Re-reads after the refresh and passes the same stored listener, which is null if init
		// was never called.
		configDocument = UConfigHelper.getDefaultDocumentConfiguration(Constant.STATISTIC_POLICY_ID, new FileListener[]{this.listener});
	}

	/**
	 * 获取配置文件
	 * @return
	 */
	public Document getConfigDocument() {
		//监听器在refreshPolicy中被通知，此时须取刷新后的文档
		return UConfigHelper.getDefaultDocumentConfiguration(Constant.STATISTIC_POLICY_ID);
	}

}
