/*
 * Exposes a BME NodeInfo through the CSC NodeInfo interface, each getter returning the wrapped
 * object's value unchanged. When the constructor receives null, a private placeholder whose
 * getters all return null is kept instead, so callers get null values rather than a
 * NullPointerException from the adapter.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.csc.kernel.commons.util.NodeInfo;

public class NodeInfoCSCAdapter implements NodeInfo {

	/**
	 * The initializer supplies the placeholder and the constructor replaces it only with a
	 * non-null object, so this field is never null.
	 */
	private com.huawei.bme.commons.util.NodeInfo nodeInfo = new DefaultNodeInfo();
	
	public NodeInfoCSCAdapter(com.huawei.bme.commons.util.NodeInfo nodeInfo) {
	    if(nodeInfo != null) {
	        this.nodeInfo = nodeInfo;
	    }
	}
	
	@Override
	public String getNodeCode() {
		return nodeInfo.getNodeCode();
	}

	@Override
	public String getIPAddr() {
		return nodeInfo.getIPAddr();
	}

	@Override
	public String getContextPath() {
		return nodeInfo.getContextPath();
	}

	@Override
	public String getHttpPort() {
		return nodeInfo.getHttpPort();
	}

	@Override
	public String getVersion() {
		return nodeInfo.getVersion();
	}

	@Override
	public String getExt1() {
		return nodeInfo.getExt1();
	}

	@Override
	public String getExt2() {
		return nodeInfo.getExt2();
	}

	@Override
	public String getExt3() {
		return nodeInfo.getExt3();
	}

	@Override
	public String getExt4() {
		return nodeInfo.getExt4();
	}

	@Override
	public String getExt5() {
		return nodeInfo.getExt5();
	}
	
	/**
	 * Holds no state; each of its ten getters returns null.
	 */
	private static class DefaultNodeInfo implements com.huawei.bme.commons.util.NodeInfo {

		@Override
		public String getContextPath() {
			return null;
		}

		@Override
		public String getExt1() {
			return null;
		}

		@Override
		public String getExt2() {
			return null;
		}

		@Override
		public String getExt3() {
			return null;
		}

		@Override
		public String getExt4() {
			return null;
		}

		@Override
		public String getExt5() {
			return null;
		}

		@Override
		public String getHttpPort() {
			return null;
		}

		@Override
		public String getIPAddr() {
			return null;
		}

		@Override
		public String getNodeCode() {
			return null;
		}

		@Override
		public String getVersion() {
			return null;
		}
	}

}
