/*
 * Builds the pre-statistics configuration as a MeasUnit and publishes it through ContextHolder.
 * parseXML first loads the bundled base file from the classpath, which must pass the bundled XSD.
 * It then layers the customer Document from ConfigManager on top: sampling interval, schedule,
 * extra measurement types and optional extension info. Every step writes into the shared measUnit,
 * and types are keyed by id with the first definition kept, so base types win over customer types
 * with the same id. A customer file that fails validation or throws is only logged.
 */
package com.huawei.csc.ops.prestatistics.config;

import com.huawei.csc.ops.prestatistics.exception.StatisticException;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 预统计配置文件解析
 */
public class PreProcessCfgFile {
	
	private static final Logger DEBUGGER  = Logger.getLogger(PreProcessCfgFile.class);
	
	/**
	 * Shared target of every parse step. parseXML replaces it with a fresh instance, so a rerun
	 * does not accumulate types from an earlier run.
	 */
	private MeasUnit measUnit;
	
	public MeasUnit getMeasUnit() {
		return measUnit;
	}

	public void setMeasUnit(MeasUnit measUnit) {
		this.measUnit = measUnit;
	}

	public PreProcessCfgFile() {
		measUnit = new MeasUnit();	
	}
	
	public void parseXML() throws StatisticException{

		// Reset first: both parse methods add into this instance's maps, and base types must be in
		// place before customer types so that duplicate ids resolve to the base definition.
		measUnit = new MeasUnit();
		
		//解析默认配置文件
		parseDefaultCfg();
		
		// Customer parsing is best-effort. Any exception, including a NumberFormatException from a
		// non-numeric SamplingInterval, is logged, and the unit built so far is still published
		// below.
		try {
			//解析个人化配置文件
			Document document = ConfigManager.getInstance().getConfigDocument() ;
			parseCustomerCfg(document);
		} catch (Exception e) {
			DEBUGGER.error("Exception occures while parsing customer config!" , e);
		}

		// These calls run only after both files have been merged into measUnit. The unit is placed
		// in ContextHolder before initExpressions runs.
		measUnit.setMeasTypeIds();
		
		ContextHolder.put("measUnit", measUnit);
		
		measUnit.initExpressions();
	}
	
	/**
	 * 解析个人化配置文件
	 * @param document
	 */
	public void parseCustomerCfg(Document document){
		DEBUGGER.info("Starting parsing customer config...");
		
		Source xmlSource = new DOMSource(document);
		// Validation runs on the DOM before any field is touched, so an invalid customer file
		// leaves measUnit exactly as the base file set it.
		if( !validatexml(xmlSource) ){	
			DEBUGGER.error("Customer config xsd check failed! Will use default config!");
			return ;
		}
		
		Element root = document.getDocumentElement();
		
		//解析采样粒度
		int interval = parseSamplInterval(root);
		measUnit.setInterval(interval);
		
		//解析统计排程
		Schedule schedule = parseSchedule(root);
		measUnit.setSchedule(schedule);
		
		//解析统计项
		parseMeasTypes(root, measUnit.getMeasTypes());
		
		//解析扩展信息
		ExtendInfo extendInfo = parseExtendInfo(root);
		// parseExtendInfo returns null when the file has no ExtendInfo element, so null can be
		// stored here.
		measUnit.setExtendInfo(extendInfo);
		
		DEBUGGER.info("Parse Customer Config success! \n " + measUnit.toString());
	}
	
	/**
	 * 	解析基础统计配置文件
	 * @throws StatisticException 
	 */
	public void parseDefaultCfg() throws StatisticException {
		DEBUGGER.info("Starting parsing default config...");
		
		// The resource is opened twice: this stream feeds only the schema check, and a second
		// stream below is parsed. Unlike the customer path, a failed check here aborts parseXML
		// with StatisticException.
		Source source = new StreamSource(PreProcessCfgFile.class.getResourceAsStream("/conf/base_prestatistics.xml") );
		if( !validatexml(source) ){
			DEBUGGER.error("Default config xsd check failed!");
			throw new StatisticException("Default config xsd check failed!");		
		}
		//1.获取解析器工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
	
		//2.读取基础配置文件
		InputStream input = PreProcessCfgFile.class.getResourceAsStream("/conf/base_prestatistics.xml");
		
		// Every failure while building or parsing the DOM is wrapped in StatisticException. The
		// finally block closes the second stream on every path.
		try {
			DocumentBuilder documentBulider = factory.newDocumentBuilder();
			Document document = documentBulider.parse(input);
			Element root = document.getDocumentElement();
			
			//解析基础统计项
			parseMeasTypes(root, measUnit.getMeasTypes());
			DEBUGGER.info("Parse default config success! \n " + measUnit.toString());
			
		} catch (SAXException e) {
			DEBUGGER.error("Failed to parse default xml file!", e);
			throw new StatisticException("Failed to parse default xml file!" + e.getMessage() );
		} catch (IOException e) {
			DEBUGGER.error("Failed to parse default xml file!", e);
			throw new StatisticException("Failed to parse default xml file!" + e.getMessage() );
		} catch (Exception e) {
			DEBUGGER.error("Failed to parse default xml file!", e);
			throw new StatisticException("Failed to parse default xml file!" + e.getMessage() );
		}finally{
			try {
				if(null != input){
					input.close();
				}
			} catch (IOException e) {
				DEBUGGER.error("Failed to close inputStream!", e);
			}
		}
		
	}
	
	/**
	 * 解析采样粒度
	 * @param root
	 * @return
	 */
	private int parseSamplInterval(Element root){

		// getElementsByTagName searches all descendants, so the first SamplingInterval anywhere
		// under the root is used and any later ones are ignored.
		NodeList samplIntervalNodes = root.getElementsByTagName("SamplingInterval") ;
		
		int interval = MeasUnit.SampleInterval.ONE_MIN.value() ;   //采样粒度默认值
		
		if( 0 == samplIntervalNodes.getLength() ){
			return interval ;        //用户未配置时使用默认采样粒度
		}
		
		Node node = samplIntervalNodes.item(0) ;
		if((node.getNodeType() == Node.ELEMENT_NODE) && (null != node.getFirstChild()) ){
			int tempInterval = Integer.parseInt(node.getFirstChild().getNodeValue()) ;
			// Only a value equal to one of the SampleInterval constants is accepted. Any other
			// number leaves the ONE_MIN default, which the check below detects and logs.
			for(MeasUnit.SampleInterval samp : MeasUnit.SampleInterval.values()){
				if(samp.value() == tempInterval){
					interval = tempInterval ;
					break ;
				}
			}
			
			if(interval != tempInterval){
				DEBUGGER.warn("User configuration of samplingInterval="+ tempInterval + " is invalid. Will use default: " + interval);
			}
		}
		
		return interval ;
	}
	
	/**
	 * 解析排程
	 * @param root
	 */
	private Schedule parseSchedule(Element root){
		NodeList scheduleNodes = root.getElementsByTagName("Schedule");
		
		Schedule schedule = new Schedule();
		
		if( 0 == scheduleNodes.getLength() ){
			DEBUGGER.info("User don't config Schedule! will use default");
			schedule.getDaySchedule().add(new DaySchedule());
			return schedule ;
		}
		
		Element scheduleElement = (Element) scheduleNodes.item(0) ;
		
		NodeList scheduleChildNodes = scheduleElement.getChildNodes() ;
		int len = scheduleChildNodes.getLength() ;
		for(int i = 0; i < len; i++){
			Node node = scheduleChildNodes.item(i) ;
			// Each non-empty direct child is handed to Schedule.setSchedule by element name.
			if((node.getNodeType() == Node.ELEMENT_NODE) && (null != node.getFirstChild()) ){
				schedule.setSchedule(node.getNodeName(),node.getFirstChild().getNodeValue());
			}
		}
		
		// Covers a Schedule element without a DaySchedule child, where the list from the Schedule
		// constructor is still empty.
		if(0 == schedule.getDaySchedule().size()){
			schedule.getDaySchedule().add(new DaySchedule());
		}
		
		return schedule ;
	}
	
	/**
	 * 解析统计项 MeasTypes
	 * @param element  统计项的父节点
	 */
	private void parseMeasTypes(Element element, Map<String, MeasType> measTypes){
		// Unlike the tag searches elsewhere, only direct children named MeasTypes are read.
		// MeasTypes nested under ExtendInfo are therefore picked up only by the call that passes
		// that element.
		NodeList cildNodes = element.getChildNodes() ;

		int len = cildNodes.getLength() ;
		for(int i = 0; i < len; i++ ){
			Node currentNode = cildNodes.item(i) ;
			if("MeasTypes".equals(currentNode.getNodeName() ) ){
				// A block whose id is empty or already in the map is skipped whole, so the first
				// definition of an id wins.
				if( isRepeatableType( currentNode, measTypes) ){  
					continue ;
				}
					
				MeasType measType = new MeasType();
				
				NodeList unitChildNodes = currentNode.getChildNodes() ;
				int lenUnit = unitChildNodes.getLength() ;
				for(int j = 0; j < lenUnit; j++){
					Node node = unitChildNodes.item(j) ;
					if((node.getNodeType() == Node.ELEMENT_NODE) && (null != node.getFirstChild()) ){
						measType.setMeasType(node.getNodeName(), node.getFirstChild().getNodeValue());
					}
				}
				measTypes.put(measType.getId(), measType);
			}
		}
	}
	
	/**
	 * 判断统计项是否已经存在，是否是重复的
	 * @param currentNode    
	 * @param measTypes            
	 * @return True  统计项已存在
	 */
	private boolean isRepeatableType(Node currentNode,  Map<String, MeasType> measTypes){
		// Checks every MeasTypeID descendant of the block, not just direct children. The block is
		// flagged if any of them is empty or already known.
		NodeList nodeIds = ((Element)currentNode).getElementsByTagName("MeasTypeID");
		boolean flag = false ;
		
		String nodeName = null ;
		int len = nodeIds.getLength() ;
		for(int m = 0; m < len; m++ ){
			Node node = nodeIds.item(m).getFirstChild();
			if(null == node ){
				flag = true ;
				DEBUGGER.warn("Parse configXML: measTypeId is null!");
				continue ;
			}
			
			if (measTypes.containsKey(node.getNodeValue())) {
				flag = true ;
				nodeName = node.getNodeValue() ;
			}
			
		}
		
		// nodeName holds the last clashing id found, so only that entry is shown when several ids
		// clash.
		if(flag && DEBUGGER.isEnabledFor(Level.WARN)) {
			DEBUGGER.warn("Parse configXML: same measTypes found! Will ignore it." + "  current : " + measTypes.get(nodeName));
		}
		return flag ;
	}
	
	
	/**
	 * 解析扩展配置  MeasType 与  MeasObj     
	 * @param root  配置根节点
	 * @return
	 */
	private ExtendInfo parseExtendInfo(Element root){
		// Only the first ExtendInfo element is read. When it is absent, null is returned rather
		// than an empty ExtendInfo.
		NodeList extendInfoNodes = root.getElementsByTagName("ExtendInfo") ;
		if( 0 == extendInfoNodes.getLength() ){
			return null ;       //用户无扩展配置
		}
		
		Element singleNode = (Element) extendInfoNodes.item(0) ;
		
		ExtendInfo extendInfo = new ExtendInfo();
		
		// MeasObj elements are collected from anywhere under ExtendInfo, while extension MeasTypes
		// must be its direct children.
		Map<String, MeasObject> measObjects = parseMeasObjects(singleNode);
		extendInfo.setMeasObjects( measObjects );
		
		Map<String, MeasType> measTypes = extendInfo.getMeasTypes();
		parseMeasTypes(singleNode, measTypes);
		
		// Extension types whose id already exists among the base and customer types are dropped.
		// After this loop, an id is defined in at most one of the two maps.
		Iterator<String> iterator = measTypes.keySet().iterator() ;
		while (iterator.hasNext()	) {
			String id = iterator.next() ;
			if(measUnit.getMeasTypes().containsKey(id)){
				DEBUGGER.warn("Extend_measType has same id with basic_measType. Will ignore it. id: " + id);
				iterator.remove();
				measTypes.remove(id);
			}
		}
		
		return extendInfo ;
	}
	
	/**
	 * 解析扩展统计对象Element      
	 * @param element   扩展统计对象节点
	 * @return measObjects   扩展统计对象Map
	 */
	private Map<String, MeasObject> parseMeasObjects(Element element){
		
		Map<String, MeasObject> measObjects = new LinkedHashMap<String, MeasObject>();
		
		NodeList measObjectNodes = element.getElementsByTagName("MeasObj") ;
		int len = measObjectNodes.getLength() ;
		for(int i =0; i < len; i++){
			MeasObject measObject = new MeasObject();
			
			Element unitElement = (Element) measObjectNodes.item(i) ;
			NodeList childNodes = unitElement.getChildNodes() ;
			int lenj = childNodes.getLength() ;
			for(int j = 0; j < lenj; j++){
				Node node = childNodes.item(j) ;
				if((node.getNodeType() == Node.ELEMENT_NODE) && (null != node.getFirstChild()) ){
					measObject.setMeasObjects(node.getNodeName() , node.getFirstChild().getNodeValue() );
					NamedNodeMap attrs = node.getAttributes() ;
					if(null != attrs ){
						// A ref attribute on any child is copied to the object and also recorded
						// in measUnit's ref map. The key is the id the object holds at that
						// moment, so it depends on which children were processed before this one.
						Node attr = attrs.getNamedItem("ref") ;
						if(null != attr ){
							measObject.setAttr( attr.getNodeValue());
							measUnit.getMeasObjRefs().put(measObject.getId(), measObject.getAttr());
						}
					}
				}
			}
			
			//MeasObjects is organized as a map which have objId as key and measObj as the value. 
			//If there exists more than 1 measObj have the same id, will chose the first one, and discard others. 
			if(measObjects.containsKey( measObject.getId() )){
				 if(DEBUGGER.isEnabledFor(Level.WARN)) {
					 DEBUGGER.warn("Parse configXML: same measObjects found! will ignore it." + " MeasObjects in use: " + measObjects.get(measObject.getId() ) );
				 }
			}else{
				measObjects.put(measObject.getId() , measObject);
			}
		}
		return measObjects ;
	}

	/**
	 * validate with preStat.xsd  
	 * @param  source
	 * @return True : Success
	 */
	public boolean validatexml(Source source ){
		// The argument names the W3C XML Schema language. The schema is loaded again from the
		// classpath on every call.
		SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

		Schema schema = null ;

		try {
			schema = schemaFactory.newSchema(PreProcessCfgFile.class.getResource("/conf/preStat.xsd")) ;
		} catch (Exception e) {
			DEBUGGER.error("Failed to create schema with xsd file!", e);
			return false ;
		}
		
		// Any failure during validation, not only schema violations, is logged and reported as
		// false instead of being thrown.
		Validator validator = schema.newValidator() ;
		
		try {
			validator.validate( source ) ;
		} catch (Exception e) {
			DEBUGGER.error("Failed to validate xml file!", e);
			return false ;
		} 
		
		return true ;
	}
}
