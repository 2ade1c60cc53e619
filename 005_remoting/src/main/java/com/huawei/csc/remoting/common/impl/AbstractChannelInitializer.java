/*
 * Base Netty channel initializer that holds two injected interceptor lists and lets subclasses
 * append one handler per interceptor to a channel's pipeline. The setters must run before channels
 * are initialized, since the add methods read the fields when called. Subclasses choose where in
 * their pipeline setup to call each add method; a null list adds nothing.
 */
package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.remoting.common.handler.impl.RequestMessageInterceptorHandler;
import com.huawei.csc.remoting.common.handler.impl.ResponseMessageInterceptorHandler;
import com.huawei.csc.remoting.handler.RequestMessageInterceptor;
import com.huawei.csc.remoting.handler.ResponseMessageInterceptor;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractChannelInitializer extends ChannelInitializer<Channel> {
	
	private List<RequestMessageInterceptor> requestInterceptorList;
	private List<ResponseMessageInterceptor> responseInterceptorList;
		
	protected void addResponseMessageInterceptors(ChannelPipeline pipeline) {
		if (null != responseInterceptorList) {
			ResponseMessageInterceptor resInterceptor;
			for (Iterator<ResponseMessageInterceptor> iterator = responseInterceptorList.iterator(); iterator.hasNext();) {
				resInterceptor = iterator.next();
				pipeline.addLast(new ResponseMessageInterceptorHandler(resInterceptor));
			}
		}
	}
	
	protected void addRequestMessageInterceptors(ChannelPipeline pipeline) {
		if (null != requestInterceptorList) {
			RequestMessageInterceptor reqInterceptor;
			for (Iterator<RequestMessageInterceptor> iterator = requestInterceptorList.iterator(); iterator.hasNext();) {
				reqInterceptor = iterator.next();
				// Each interceptor gets its own handler, appended in list order, so the first
				// interceptor in the list sees inbound events first.
				pipeline.addLast(new RequestMessageInterceptorHandler(reqInterceptor));
			}
		}
	}    


	/**
	 * The list is kept by reference, so later changes to it affect channels initialized
	 * afterwards.
	 */
	public void setRequestInterceptorList(List<RequestMessageInterceptor> requestInterceptorList) {
		this.requestInterceptorList = requestInterceptorList;
	}
	
	public void setResponseInterceptorList(List<ResponseMessageInterceptor> responseInterceptorList) {
		this.responseInterceptorList = responseInterceptorList;
	}

}
