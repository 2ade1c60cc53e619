/*
 * Defines a flat table of error codes as public static final String constants, with no methods and
 * no state, so a constant can only be read by name. Codes are grouped into blocks whose values
 * share a leading run of digits, such as 405410, 405480, 405451, 405481 and 405478. Within a block
 * the values are not always declared in numeric order. Every value here is a compile-time
 * constant, so the compiler copies it into each class that reads it, and a changed value reaches
 * those classes only after they are recompiled. No two constants in the class share a value, and
 * every value except BME_UNKNOW_ERROR is a nine-digit string.
 */
package com.huawei.csc.kernel.commons.exception;

/**
 * 平台异常的错误编号
 */
public class ExceptionCode {

    /**
     * 配置文件不存在
     */
    public static final String BME_CFG_NOT_EXIST = "405410209";

    /**
     * 解析配置文件出错。
     */
    public static final String BME_NOT_PARSE_FILE = "405410211";

    /**
     * 保持配置文件出错。
     */
    public static final String BME_SAVE_CFG_FAIL = "405410210";

    /**
     * 线程休眠异常。
     */
    public static final String BME_THREAD_SLEEP_ERROR = "405410213";
    
    /**
     * 默认配置文件未被装载。
     */
    public static final String BME_NOT_LOAD_DEFCFG = "405410212";
    
    /**
     * 配置文件没有被保存。
     */
    public static final String BME_CFG_NOT_SAVE = "405410201";
    
    /**
     * 配置文件I/O操作异常。
     */
    public static final String BME_IO_OPER_ERROR = "405410203";
    
    /**
     * 配置文件未被加载。
     */
    public static final String BME_NOT_LOAD_CFG = "405410202";
    
    /**
     * 合并Configurations Document时出现异常情况
     */
    public static final String BME_MERGE_DOC_ERR = "405410208";
    
    /**
     * 没有默认的配置文件
     */
    public static final String BME_MERGE_NO_DEFAULT_ERR = "405410220";
    
    /**
     * 创建扩展配置信息文件出现异常。
     */
    public static final String BME_CRE_EXTFILE_ERR = "405410205";
    
    /**
     * 读取配置文件的安全信息配置文件出错。
     */
    public static final String BME_READE_POLICY_FILE_ERR = "405410206";
    
    /**
     * 解析配置文件的安全信息配置文件出错。
     */
    public static final String BME_PARSE_POLICY_FILE_ERR = "405410207";
    
    /**
     * DOM文档转换为XML时发生异常。
     */
    public static final String BME_CONVERSION_ERR = "405410217";
    
    /**
     * 未获取配置文件任何一条节点数据。
     */
    public static final String BME_NO_SUCH_ELEMENT_ERR = "405410218";
    
    /**
     * UConfiguration Exception.
     */
    public static final String BME_UCONFIGURATION_EXCEPTION_CODE = "405410204";
    
    /**
     * 根据给定的属性key前缀名获取属性信息数目为0.
     */
    public static final String BME_KEY_PREFIX_ISNULL = "405410219";
    
    /**
     * 获取缓存子列表操作照成的异常
     */
    public static final String SUBSET_METHOD_ERR = "405410221";
    
    /**
     * 策略文件不存在
     */
    public static final String BME_NO_FILE_EXIST = "405410222";
    
    /**
     * Calss类调用异常.
     */
    public static final String BME_CALL_CLASS_EXCEPTION = "405410223";
    
    /**
     * 安全策略文件中没有策略汇总信息
     */
    public static final String BME_POLICY_SUM_NOTEXIST = "405410224";
    
    /**
     * 文件读取异常
     */
    public static final String BME_CONTAINER_READFILE_FAIL = "405410301";
    
    /**
     * 接口解析引擎出错时的异常ID
     */
    public static final String BME_CONTAINER_GROOVYSERVICE_CONTAININTERFACES = "405410302";
    
    /**
     * Has no Javadoc, like most constants from here on. Its value 405410303 follows 405410302 on
     * the constant above, and the run keeps rising by one through 405410320.
     */
    public static final String BME_CONTAINER_BEANSERVICE_NOCONTAININTERFACES = "405410303";

    /**
     * 405410304 comes straight after 405410303. Declaration order in this run matches numeric
     * order, so a new code here should take the next free value after the run's end.
     */
    public static final String BME_CONTAINER_CREATEEXTENTIONPOINTMAP_FAIL = "405410304";

    /**
     * A code is only useful while each value stands for one kind of failure. Giving this value
     * 405410305 to a second constant would make the two failures indistinguishable to anything
     * that checks the code.
     */
    public static final String BME_CONTAINER_PREINIT_FAIL = "405410305";

    /**
     * These codes are Strings, not ints. A code read back from a thrown exception or message must
     * be compared with equals. A == test only matches when both sides are the interned
     * compile-time literal.
     */
    public static final String BME_CONTAINER_POSTINIT_FAIL = "405410306";

    /**
     * Holds 405410307. The next constants keep the plus-one step through 405410310, so checking
     * this neighbourhood is enough to find the next value in sequence.
     */
    public static final String BME_CONTAINER_ID_ISBLANK = "405410307";

    public static final String BME_CONTAINER_GET_EXTENTIONPARA_FAIL = "405410308";

    /**
     * 405410309 sits between two other 405410 values that differ from it by one. Renumbering any
     * of them changes what existing callers see once they are recompiled against this class.
     */
    public static final String BME_CONTAINER_EXTENTIONPOINTID_ISBLANK = "405410309";

    public static final String BME_CONTAINER_GETEXTENTIONSUBPARA_FAIL = "405410310";

    /**
     * The value 405410311 is unrelated to how the constant is spelled. Renaming the field leaves
     * its value unchanged, but every class that reads it by name must be updated and recompiled.
     */
    public static final String BME_CONTAINER_EXTENTIONPOINT_HAVEMULITATTR = "405410311";

    public static final String BME_CONTAINER_GETCONNEXTENTION_FAIL = "405410312";

    public static final String BME_CONTAINER_GETPARAMDEFINITION_FAIL = "405410313";
    
    /**
     * 405410314 continues the unbroken run that started at 405410301. The run only breaks later,
     * where 405410320 is followed by 405410322.
     */
    public static final String BME_CONTAINER_MULITIPARAM_DEFINITIONID = "405410314";

    public static final String BME_CONTAINER_PARAMDEFINITIONTYPE_ISVALID = "405410315";

    public static final String BME_CONTAINER_CHECKMULITIPOLICITY_FAIL = "405410316";
    
    /**
     * This constant and the next differ only in their last word and in their values, 405410317 and
     * 405410318. Mixing up the two names when raising an error changes which code is reported.
     */
    public static final String BME_CONTAINER_MONITOR_POLICYID_NOT_EXIST_IN_DEFINITIONSET = "405410317";
    
    public static final String BME_CONTAINER_MONITOR_POLICYID_NOT_EXIST_IN_EXCUTINGSET = "405410318";
    
    public static final String BME_CONTAINER_SUBEXTIONPOINTID_ISBLANK = "405410319";
    
    /**
     * 405410320 ends the unbroken run. The next declaration jumps to 405410322, so numerically
     * neighbouring codes are not always neighbouring declarations.
     */
    public static final String BME_CONTAINER_EXTENTIONPARSER_FAIL = "405410320";
    
    /**
     * Takes 405410322, two above the previous constant. Code that scans these values as a range
     * cannot assume every number between the first and last is assigned.
     */
    public static final String BME_CONTAINER_GENERAL_APPCONTEXT_ISNULL = "405410322";
    
    /**
     * 405410323 follows 405410322 again by one. The commented constants below carry the run on
     * through 405410328 before it steps to 405410330.
     */
    public static final String BME_CONTAINER_JRUBYSERVICE_NOCONTAININTERFACES = "405410323";
    
    /**
     * 文件不存在
     */
    public static final String BME_CONTAINER_MONITOR_FILE_NOT_FOUND = "405410324";
    
    /**
     * 监控装载异常
     */
    public static final String BME_CONTAINER_MONITOR_POLICY_IO_EXCEPTION = "405410325";
    
    /**
     * Lies between two Javadoc'd constants and takes 405410326, the value between their 405410325
     * and 405410327, so this short run stays contiguous.
     */
    public static final String BME_CONTAINER_MONITOR_POLICY_PARSE_EXCEPTION = "405410326";
    
    /**
     * 监控频率/重试次数为负数
     */
    public static final String BME_CONTAINER_MONITOR_FREQUENCY_TYPE_ERR = "405410327";
    
    /**
     * 对监控信息项进行持久化时发生的错误
     */
    public static final String BME_CONTAINER_MONITOR_SAVE_DB_ERR = "405410328";
    
    /**
     * 扩展校验不通过
     */
    public static final String BME_CONTAINER_EXTEND_CHECK_ERR = "405410330";
    /**
     * 注解检查不通过
     */
    public static final String BME_CONTAINER_CHECK_ANNOTATION_ERR = "405410331";

    /**
     * 工厂实现类不支持注解
     */
    public static final String BME_CONTAINER_FACTORY_NOT_SUPPORT_ANNOTATION = "405410332";

    /**
     * IO 异常
     */
    public static final String BME_CONTAINER_ANNOTATION_IO_EXCEPTION = "405410333";

    /**
     * 找不到class
     */
    public static final String BME_CONTAINER_ANNOTATION_NOT_FIND_CLASS = "405410334";

    
    /**
     * 通过服务名获取服务失败
     */
    public static final String BME_CONTAINER_GENERAL_GET_BEAN_ERR = "405410336";
    
    /**
     * 服务类不期望
     */
    public static final String BME_CONTAINER_GENERAL_UNEXPECTED_BEAN_ERR = "405410337";
    
    /**
     * 启动中
     */
    public static final String CONTAINER_STARTUPING = "405410338";
    /**
     * 提示信息转换失败。
     */
    public static final String BME_I18N_TRANSFORM_FAILED = "405410101";

  
    /**
     * 日期时间格式不合法
     */
    public static final String BME_I18N_SETFORMAT_FAILED = "405410102";
   
    /**
     * 日期格式为null
     */
    public static final String BME_I18N_SETFORMAT_NULL_FAILED = "405410103";
    
    /**
     * 日期转换为指定格式字符串失败
     */
    public static final String BME_I18N_TRANSDATEFORM_FAILED = "405410104";

    /**
     * 更新数字格式信息失败
     */
    public static final String BME_I18N_UPDATE_NUMBERFORMAT_FAILED = "405410105";
    
    /**
     * 获取数字格式信息失败
     */
    public static final String BME_I18N_GET_NUMBERFORMAT_FAILED = "405410106";
    
    /**
     * 将字符串转化为自定义类型失败
     */
    public static final String BME_I18N_NUMBER_PARSE_FAILED = "405410107";
    
    /**
     * 获取当前货币定义失败
     */
    public static final String BME_I18N_GET_CURRENCYDEFINE_FAILED = "405410108";

    /**
     * 任意数值单位转换到其他单位数值失败
     */
    public static final String BME_I18N_CONVERT_MEASURE_FAILED = "405410109";
    
    /**
     * 更新数字格式表为空
     */
    public static final String BME_I18N_UPDATE_NUMBERFORMAT_ISEMPTY = "405410110";
    
    /**
     * 转换的字符串为空
     */
    public static final String BME_I18N_NUMBER_PARSE_NULL = "405410111";
    
    /**
     * 更新货币编码失败
     */
    public static final String BME_I18N_UPDATE_CURRENCYTYPE_FAILED = "405410112";
    
    /**
     * 数字格式为空
     */
    public static final String BME_I18N_GET_NUMBERFORMATNULL_FAILED ="405410113";
    
    /**
     * 百分比格式为空
     */
    public static final String BME_I18N_GET_PERCENTFORMATNULL_FAILED = "405410114";
    
    /**
     * 货币格式为空
     */
    public static final String BME_I18N_GET_CURRENCYFORMATNULL_FAILED = "405410115";
    
    /**
     * 获取菜单列表失败。
     */
    public static final String BME_CUST_MENU_FAILED = "405410116";
    
    /**
     * 未获取到该类型的数据字典。
     */
    public static final String BME_DATADICT_NO_CATEGORY = "405410150";
    
    /**
     * 未获取到必要的值。
     */
    public static final String BME_DATADICT_NO_VALUE = "405410151";
    
    /**
     * 指定类型的数据字典内未保存任何值。
     */
    public static final String BME_DATADICT_CATEGORY_HASNO_VALUES = "405410152";
    
    /**
     * 分页信息错误。根据开始位置和页大小无法获取到当前页大小的数据。
     */
    public static final String BME_DATADICT_PAGEINFO_ERROR = "405410153";
    
    /**
     * DLL文件路径未找到。
     */
    public static final String BME_NETLICENSE_DLLFILE_PATH_NOT_FOUND = "405480009";

    /**
     * 未获取到配置文件的根元素。
     */
    public static final String BME_NETLICENSE_CONFIG_DOCUMENT_IS_NULL = "405480010";

    /**
     * 校验配置文件失败。
     */
    public static final String BME_NETLICENSE_VALIDATE_SCHEMA_FAILED = "405480011";

    /**
     * 配置文件不合法。
     */
    public static final String BME_NETLICENSE_CFG_FILE_NOT_WELL_FORMED = "405480012";

    /**
     * 初始化数据失败。
     */
    public static final String BME_NETLICENSE_ALLOC_HANDLE_FAILED = "405480013";

    /**
     * 设置句柄失败。
     */
    public static final String BME_NETLICENSE_SET_HANDLE_FAILED = "405480014";

    /**
     * 用户登录失败。
     */
    public static final String BME_NETLICENSE_USER_LOGIN_FAILED = "405480015";

    /**
     * 用户注销失败。
     */
    public static final String BME_NETLICENSE_USER_LOGOUT_FAILED = "405480016";

    /**
     * 占用资源失败。
     */
    public static final String BME_NETLICENSE_CHECKOUTRESOURCE_FAILED = "405480017";

    /**
     * 释放资源失败。
     */
    public static final String BME_NETLICENSE_CHECKINRESOURCE_FAILED = "405480018";

    /**
     * 许可资源剩余可用容量介绍失败。
     */
    public static final String BME_NETLICENSE_QUERYRESOURCESCALEINFO_FAILED = "405480019";

    /**
     * 获取功能项信息失败。
     */
    public static final String BME_NETLICENSE_QUERYFUNCTIONINFO_FAILED = "405480020";

    /**
     * 按照指定数量占用资源失败。
     */
    public static final String BME_NETLICENSE_PARTCHECKOUTRESOURCE_FAILED = "405480021";

    /**
     * 获取全部许可项信息失败。
     */
    public static final String BME_NETLICENSE_QUERYALLITEMINFO_FAILED = "405480022";

    /**
     * 上报全部许可项的使用信息失败。
     */
    public static final String BME_NETLICENSE_REPORTALLITEMUSEINFO_FAILED = "405480023";

    /**
     * 更新License服务器地址失败。
     */
    public static final String BME_NETLICENSE_UPDATELICENSESERVER_FAILED = "405480024";

    /**
     * 更新系统使用单位的ESN失败。
     */
    public static final String BME_NETLICENSE_UPDATEUSERESN_FAILED = "405480025";

    /**
     * 更新生命周期时长失败。
     */
    public static final String BME_NETLICENSE_UPDATELIFECYCLETIME_FAILED = "405480026";

    /**
     * 更新通信超时时间失败。
     */
    public static final String BME_NETLICENSE_UPDATECONNECTTIMEOUT_FAILED = "405480027";

    /**
     * 更新接受数据超时时间失败。
     */
    public static final String BME_NETLICENSE_UPDATERECEIVETIMEOUT_FAILED = "405480028";

    /**
     * 更新发送数据超时时间失败。
     */
    public static final String BME_NETLICENSE_UPDATESENDIMEOUT_FAILED = "405480029";
    
    /**
     * 心跳发送间隔时间设置有误。
     */
    public static final String BME_NETLICENSE_HEART_BEAT_PERIOD_ERROR = "405480030";
    
    /**
     * license Server 通信异常
     */
    public static final String BME_NETLICENSE_COMMUNICATION_ERR = "405480031";
    
    /**
     * license Server 已达到最大用户数
     */
    public static final String BME_NETLICENSE_MAX_USER_REACHED_ERR = "405480032";
    
    /**
     * license项目名称不一致
     */
    public static final String BME_NETLICENSE_PRDNAME_INCONSISTENT_ERR = "405480033";
    
    /**
     * 未获取到用户ESN。
     */
    public static final String BME_NETLICENSE_USER_NOT_CONFIGED_ERR = "405480034";
    
    /**
     * 资源管理模式和配置的不一样。
     */
    public static final String BME_NETLICENSE_MODE_INCONSISTENT_ERR = "405480035";
    
    /**
     *　获取产品名失败。
     */
    public static final String BME_NETLICENSE_QUERYPRODUCTNAME_FAILED = "405480036";
    
    /**
     *　获取产品版本号失败。
     */
    public static final String BME_NETLICENSE_QUERYPRODUCTVERSION_FAILED = "405480037";
    
    /**
     *　查询资源管理模式失败。
     */
    public static final String BME_NETLICENSE_QUERYWORKMODE_FAILED = "405480038";
    
    /**
     *　查询系统使用单位ESN失败。
     */
    public static final String BME_NETLICENSE_QUERYESN_FAILED = "405480039";
    
    /**
     *　查询已配置的License服务器失败。
     */
    public static final String BME_NETLICENSE_QUERYSERVERIP_FAILED = "405480040";
    
    /**
     *　查询生命周期时长失败
     */
    public static final String BME_NETLICENSE_QUERYLIFETIME_FAILED = "405480041";
    
    /**
     *　查询通信超时时间失败。
     */
    public static final String BME_NETLICENSE_QUERYCONNECTTIMEOUT_FAILED = "405480042";
    
    /**
     *　查询数据接受超时时间失败。
     */
    public static final String BME_NETLICENSE_QUERYRECEIVETIMEOUT_FAILED = "405480043";
    
    /**
     *　查询数据发送超时时间失败。
     */
    public static final String BME_NETLICENSE_QUERYSENDTIMEOUT_FAILED = "405480044";
    
    /**
     *　获取服务器时间失败。
     */
    public static final String BME_NETLICENSE_QUERYSERVERTIME_FAILED = "405480045";
    
    /**
     *　资源管理器请求产品不存在。
     */
    public static final String BME_NETLICENSE_PRODUCT_NOT_EXIST_FAILED = "405480046";
    
    /**
     *　Netlicense心跳保持失败。
     */
    public static final String BME_NETLICENSE_HEARTBEAT_FAILED = "405480047";
    
    //------------------------Task任务调度异常码--------------------------
    /**
     * 任务Bean在容器中不存在
     */
    public static final String BME_TASK_BEAN_NOT_EXIST = "405451003";
    
    /**
     * 启动时间小于当前时间
     */
    public static final String BME_TASK_STRAT_TIME_BEFORE_NOW = "405451004";
    
    /**
     * 任务不存在
     */
    public static final String BME_TASK_NOT_EXIST = "405451005";
    
    /**
     * 调度Bean未注册
     */
    public static final String BME_TASK_SCHEDULER_NOT_EXIST = "405451006";
    
    /**
     * 任务正在运行中不能被更新
     */
    public static final String BME_TASK_CANNOT_UPDATE_TASK_RUNNING = "405451007";
    
    /**
     * 更新一个已经存在的任务失败
     */
    public static final String BME_TASK_CANNOT_UPDATE_TASK_FAILED = "405451008";
    
    /**
     * 挂起任务失败
     */
    public static final String BME_TASK_SUSPEND_TASK_FAILED = "405451010";
    
    /**
     * 终止任务失败
     */
    public static final String BME_TASK_TERMINATE_TASK_FAILED = "405451011";
    
    /**
     * 恢复任务失败
     */
    public static final String BME_TASK_RESUME_TASK_FAILED = "405451012";
    
    /**
     * 取消任务失败
     */
    public static final String BME_TASK_CANCEL_TASK_FAILED = "405451013";
    
    /**
     * 删除任务失败
     */
    public static final String BME_TASK_DELETE_TASK_FAILED = "405451014";
    
    /**
     * 无效的任务定义
     */
    public static final String BME_TASK_INVALID_DEFINITION = "405451015";
    
    /**
     * 任务正在运行中
     */
    public static final String BME_TASK_IS_RUNNING = "405451016";
    
    /**
     * 任务运行失败
     */
    public static final String BME_TASK_RUN_EXCEPTION = "405451017";
    
    /**
     * 任务定义存在任务实例
     */
    public static final String BME_TASK_DEFINITION_HAS_INSTANCE = "405451018";
    
    /**
     * 任务实例为空
     */
    public static final String BME_TASK_IS_NULL = "405451019";
    
    /**
     * 任务定义为空
     */
    public static final String BME_TASKDEFINITION_IS_NULL = "405451020";

    /**
     * 单件类型Bean不能用作作业类型
     */
    public static final String BME_TASK_BEAN_IS_SINGLETON = "405451021";

    /**
     * 通知信息为空
     */
    public static final String BME_TASK_NOTIFY_INFO_IS_NULL = "405451022";

    /**
     * 克隆任务定义异常
     */
    public static final String BME_TASK_CLONE_ERROR = "405451023";
    
    /**
     * 创建任务失败
     */
    public static final String BME_TASK_CREATE_FAILED = "405451024";
    
    /**
     * 任务名在集群中已经存在
     */
    public static final String BME_TASK_EXIST_IN_CLUSTER = "405451025";
    
    /**
     * 此任务不支持挂起
     */
    public static final String BME_TASK_NOT_SUPPORT_SUSPEND = "405451026";
    
    /**
     * 重建任务定义失败
     */
    public static final String BME_TASK_CREATE_TASKDEFINITION_FAILED = "405451027";

    /**
     * 没有运行时间，不用执行该任务
     */
    public static final String BME_TASK_NO_FIXEDRUNTIME = "405451028";

    /**
     * 邮件发送地址为空
     */
    public static final String BME_PROTOCOL_MAIL_RECEIVER_IS_NULL = "405410401";

    /**
     * 邮件发送异常
     */
    public static final String BME_PROTOCOL_MAIL_SEND_EXCEPTION = "405410402";
    
    /**
     * 短信发送异常
     */
    public static final String BME_PROTOCOL_SMS_SEND_EXCEPTION = "405410403";
    
    /**
     * 短信发送地址为空
     */
    public static final String BME_PROTOCOL_SMS_RECEIVER_IS_NULL = "405410404";
    /**
     * 初始化发送短信设备失败
     */
    public static final String BME_PROTOCOL_SMS_INIT_DEVICE_FAILED = "405410405";
    /**
     * 初始化短信参数dataCoding字段无效
     */
    public static final String BME_PROTOCOL_SMS_DATA_CODING_IS_INVALID = "405410406";
    /**
     * 初始化短信参数registerDelivery字段无效
     */
    public static final String BME_PROTOCOL_SMS_REGISTER_DELIVERY_IS_INVALID = "405410407";
    
    /**
     * 远程访问失败。
     */
    public static final String BME_REMOTING_ACCESS_FAILED = "405410501";
    
    /**
     * 当前本地没有启动服务。
     */
    public static final String BME_LOCALING_ACCESS_FAILED = "405410502";
    
    /**
     * 远程访问失败。(无法连接到远程服务)
     */
    public static final String BME_REMOTING_ACCESS_FAILED1 = "405410503";
    
    /**
     * 获取远程对象方法异常
     */
    public static final String BME_GET_REMOTE_METHOD_FAIL = "405410504";

    /*以下为网元专用加解密方法打印的信息*/
    public static final String BLOCKSIZE_EXCEPTION ="405481000";
    /**
     * Shares the 405481 prefix with BLOCKSIZE_EXCEPTION (405481000) above. Names in this group
     * have no BME_ prefix, so searching by value prefix finds the whole group where searching by
     * name does not.
     */
    public static final String ALGORITHM_EXCEPTION = "405481001";
    /**
     * 405481002 comes straight after 405481001, but the following constant skips to 405481004.
     * This group cannot be read as one unbroken count.
     */
    public static final String PADDING_EXCEPTION = "405481002";
    /**
     * Holds 405481004, two above PADDING_EXCEPTION on the line before. Differences between
     * consecutive declarations in this group are not always one.
     */
    public static final String PADDED_EXCEPTION = "405481004";
    /**
     * From 405481004 onward the group rises by one per line through 405481014, so each constant up
     * to ENCYPT_FILE_FAILED is one above the one before it.
     */
    public static final String ENCODING_EXCEPTION = "405481005";
    /**
     * 405481006. The names in this group are written in a different style from the BME_ codes, but
     * the values are plain nine-digit strings like the rest of the class.
     */
    public static final String NOT_FOUND_FILE_EXCEPTION = "405481006";
    public static final String NO_INPUTFILE_FOUND = "405481007";
    /**
     * 405481008 and the next value, 405481009, are a consecutive pair. Because the values are
     * distinct, the code alone tells which of the two was raised.
     */
    public static final String PATH_NOT_EXISTS = "405481008";
    public static final String PATH_NOT_VALID = "405481009";
    /**
     * 405481010 continues the same run. Inserting a new constant here with an existing value would
     * break the rule that no two constants in the class share a value.
     */
    public static final String CLOSE_FILE_EXCEPTION = "405481010";
    public static final String ILLEGALARGUMENT = "405481011";
    /**
     * 405481012. The trailing tab characters on this and the next lines are only whitespace and do
     * not change the value.
     */
    public static final String INPUT_FILE_EMPTY ="405481012";
    public static final String FILE_IS_SAME ="405481013";	
    /**
     * Ends the 405481 group at 405481014, the highest value among these constants.
     */
    public static final String ENCYPT_FILE_FAILED ="405481014";	
    
    /**
     * Opens the largest block, 405478. Its constants run to the end of the class, with 405452005
     * and 405410601 placed among them near the end.
     */
    public static final String BME_SYSTEM_PAGEINFO_ERROR = "405478101";
    public static final String BME_SYSTEM_DELETE_AREA_FAILED = "405478102";
    public static final String BME_SYSTEM_DELETE_AREA_PARA_ERROR = "405478103";
    public static final String BME_SYSTEM_GET_AREA_PARA_ERROR = "405478104";
    /**
     * 405478105, one above the constant before it. The missing space before the equals sign has no
     * effect on the declaration.
     */
    public static final String BME_SYSTEM_INSERT_AREA_PARA_ERROR= "405478105";
    public static final String BME_SYSTEM_INSERT_AREA_FAILED = "405478106";
    public static final String BME_SYSTEM_UPDATE_AREA_PARA_ERROR = "405478107";
    public static final String BME_SYSTEM_DELETE_ORG_FAILED = "405478108";
    public static final String BME_SYSTEM_DELETE_ORG_PARA_ERROR = "405478109";
    /**
     * 405478110. The run from 405478101 to 405478124 rises by one per line, so positions and
     * values stay aligned up to the menu constants.
     */
    public static final String BME_SYSTEM_GET_ORG_PARA_ERROR = "405478110";
    public static final String BME_SYSTEM_INSERT_ORG_PARA_ERROR = "405478111";
    public static final String BME_SYSTEM_INSERT_ORG_FAILED = "405478112";
    public static final String BME_SYSTEM_UPDATE_ORG_PARA_ERROR = "405478113";
    public static final String BME_SYSTEM_DELETE_STAFF_PARA_ERROR = "405478114";
    /**
     * 405478115 sits among constants that end in different record kinds. Grouping by name is
     * therefore not the same as grouping by value.
     */
    public static final String BME_SYSTEM_GET_STAFF_PARA_ERROR = "405478115";
    public static final String BME_SYSTEM_INSERT_STAFF_PARA_ERROR = "405478116";
    public static final String BME_SYSTEM_UPDATE_STAFF_PARA_ERROR = "405478117";
    public static final String BME_SYSTEM_DELETE_MENU_PARA_ERROR = "405478118";
    public static final String BME_SYSTEM_DELETE_MENU_FAILED = "405478119";
    /**
     * 405478120 continues the plus-one steps through 405478124 on the menu constants that follow.
     */
    public static final String BME_SYSTEM_INSERT_MENU_PARA_ERROR= "405478120";
    public static final String BME_SYSTEM_INSERT_MENU_FAILED = "405478121";
    public static final String BME_SYSTEM_GET_MENU_PARA_ERROR = "405478122";
    public static final String BME_SYSTEM_UPDATE_MENU_PARA_ERROR = "405478123";
    public static final String BME_SYSTEM_UPDATE_MENU_FAILED = "405478124";
    /**
     * Takes 405478361, far past 405478124 on the line above and 405478125 two lines below. A new
     * code for this block must be checked against the whole class, not just nearby lines.
     */
    public static final String BME_SYSTEM_UPDATE_MENU_FAILED_BE_CUSTOMIZED= "405478361";
    
    /**
     * 405478362 follows 405478361 above, another high value placed among low ones. The block's
     * declaration order is not a reliable guide to which numbers are free.
     */
    public static final String BME_SYSTEM_IP_ILLEGAL = "405478362";
    
    /**
     * Picks the low sequence back up at 405478125, right after the jump to 405478361 and
     * 405478362, and continues by one from there.
     */
    public static final String BME_SYSTEM_DELETE_BUTTON_PARA_ERROR = "405478125";
    public static final String BME_SYSTEM_INSERT_BUTTON_PARA_ERROR = "405478126";
    public static final String BME_SYSTEM_GET_BUTTON_PARA_ERROR = "405478127";
    /**
     * 405478128 sits between button constants even though its name differs from theirs. Values
     * here follow position in the file rather than name.
     */
    public static final String BME_SYSTEM_GET_COMMON_PARA_ERROR = "405478128";
    public static final String BME_SYSTEM_UPDATE_BUTTON_PARA_ERROR = "405478129";
    public static final String BME_SYSTEM_INSERT_ROLE_PARA_ERROR = "405478130";
    public static final String BME_SYSTEM_INSERT_ROLE_FAILED = "405478131";
    public static final String BME_SYSTEM_DELETE_ROLE_PARA_ERROR = "405478132";
    /**
     * 405478133 and 405478134 on the next line are two role deletion codes that differ only in
     * their names' middle words. Each has its own value.
     */
    public static final String BME_SYSTEM_DELETE_SYS_ROLE_FAILED = "405478133";
    public static final String BME_SYSTEM_DELETE_ROLE_FAILED = "405478134";
    public static final String BME_SYSTEM_GET_ROLE_PARA_ERROR = "405478135";
    public static final String BME_SYSTEM_UPDATE_ROLE_PARA_ERROR = "405478136";
    public static final String BME_SYSTEM_INSERT_USER_PARA_ERROR = "405478137";
    public static final String BME_SYSTEM_INSERT_SYSTEM_USER_FAILED = "405478138";
    /**
     * The extra space before the equals sign does not affect the value 405478139, which continues
     * the plus-one run.
     */
    public static final String BME_SYSTEM_INSERT_USER_FAILED  = "405478139";
    public static final String BME_SYSTEM_DELETE_USER_PARA_ERROR = "405478140";
    public static final String BME_SYSTEM_DELETE_SYS_USER_FAILED = "405478141";
    public static final String BME_SYSTEM_DELETE_LOGIN_USER_FAILED = "405478142";
    public static final String BME_SYSTEM_GET_USER_PARA_ERROR = "405478143";
    public static final String BME_SYSTEM_UPDATE_USER_PARA_ERROR = "405478144";
    /**
     * 405478145 begins four I18N constants, 405478145 to 405478148, followed by four LOGIN
     * constants, 405478149 to 405478152.
     */
    public static final String BME_SYSTEM_DELETE_I18N_PARA_ERROR = "405478145";
    public static final String BME_SYSTEM_GET_I18N_PARA_ERROR = "405478146";
    public static final String BME_SYSTEM_INSERT_I18N_PARA_ERROR = "405478147";
    public static final String BME_SYSTEM_UPDATE_I18N_PARA_ERROR = "405478148";
    public static final String BME_SYSTEM_DELETE_LOGIN_PARA_ERROR = "405478149";
    public static final String BME_SYSTEM_GET_LOGIN_PARA_ERROR = "405478150";
    public static final String BME_SYSTEM_INSERT_LOGIN_PARA_ERROR = "405478151";
    public static final String BME_SYSTEM_UPDATE_LOGIN_PARA_ERROR = "405478152";
    
    /**
     * 405478153 directly follows 405478152 on the last LOGIN constant, even though a blank line
     * separates them, so the numbering runs across the break.
     */
    public static final String BME_SYSTEM_INSERT_DEFAULT_MENU_FAILED = "405478153";
    public static final String BME_SYSTEM_DELETE_DEFAULT_MENU_FAILED = "405478154";
    public static final String BME_SYSTEM_UPDATE_USER_FAILED = "405478155";
    /**
     * 405478156 and 405478157 on the next line form a pair that differs only in AREA versus ORG in
     * the name.
     */
    public static final String BME_SYSTEM_EXCEED_MAX_AREA_LEVEL = "405478156";
    public static final String BME_SYSTEM_EXCEED_MAX_ORG_LEVEL = "405478157";
    public static final String BME_SYSTEM_UPDATE_ORG_TYPE_ERROR = "405478158";
    
    /**
     * 405478159 continues after 405478158 across the blank line. The blank lines in this block
     * separate name groups, not value ranges.
     */
    public static final String BME_SYSTEM_DELETE_DEFAULT_BUTTON_FAILED = "405478159";
    public static final String BME_SYSTEM_INSERT_DEFAULT_BUTTON_FAILED = "405478160";
    /**
     * 405478161 is the only REMOTE_CACHE constant in the class.
     */
    public static final String BME_SYSTEM_REFRESH_REMOTE_CACHE_FAILED = "405478161";
    
    /**
     * 405478162 to 405478165 on the next three lines cover four REFERRED deletion codes, one value
     * apiece.
     */
    public static final String BME_SYSTEM_DELETE_REFERRED_AREA_FAILED = "405478162";
    public static final String BME_SYSTEM_DELETE_REFERRED_BUTTON_FAILED = "405478163";
    public static final String BME_SYSTEM_DELETE_REFERRED_MENU_FAILED = "405478164";
    public static final String BME_SYSTEM_DELETE_REFERRED_ORG_FAILED = "405478165";
    
    /**
     * 405478166 to 405478169 on the next lines are four DUPLICATE insert codes. The spelling MANU
     * on the next line is part of the field name and must be used as written.
     */
    public static final String BME_SYSTEM_INSERT_DUPLICATE_BUTTON_AUTHID_FAILED = "405478166";
    public static final String BME_SYSTEM_INSERT_DUPLICATE_MANU_AUTHID_FAILED = "405478167";
    public static final String BME_SYSTEM_INSERT_DUPLICATE_ROLE_FAILED = "405478168";
    public static final String BME_SYSTEM_INSERT_DUPLICATE_USER_FAILED = "405478169";
    /**
     * 405478170 ends this group before the run moves on to the METHOD and CONCURRENT constants.
     */
    public static final String BME_SYSTEM_EXCEED_STAFF_MAX_USER_NUM = "405478170";
    
    public static final String BME_SYSTEM_GET_METHOD_PARA_ERROR = "405478171";
    /**
     * 405478172 and 405478173 on the next line carry a CONCURRENT prefix rather than BME_SYSTEM,
     * but they belong to the same 405478 value block.
     */
    public static final String BME_CONCURRENT_GET_RESULT_ERROR = "405478172";
    public static final String BME_CONCURRENT_GET_RESULT_TIMEOUT = "405478173";
    public static final String BME_SYSTEM_UNLOCKCLIENTIP_FAILED = "405478174";

    public static final String BME_SYSTEM_UNLOCKUSER_FAILED = "405478175";
    /**
     * Extra spaces before the equals sign only align the text. The value 405478176 follows
     * 405478175 on the line above.
     */
    public static final String BME_SYSTEM_UPDATE_DUPLICATE_ROLE_FAILED     = "405478176";
    public static final String BME_SYSTEM_DELETE_REFERREDBYUSER_AREA_FAILED  = "405478177";
	
	/**
	 * Starts with a tab where its neighbours start with spaces. This does not matter to the
	 * compiler, and the value 405478178 continues the run.
	 */
	public static final String BME_SYSTEM_INSERT_MANU_FAILED             = "405478178";
    public static final String BME_SYSTEM_INSERT_BUTTON_FAILED              = "405478179";
    public static final String BME_SYSTEM_UPDATE_USERROLES_FAILED             = "405478180";
    public static final String BME_SYSTEM_INSERT_USERSTAFF_FAILED = "405478181";
    public static final String BME_SYSTEM_UPDATE_USERSTAFF_FAILED = "405478182";
    public static final String BME_SYSTEM_UPDATE_ROLEINFO_FAILED = "405478183";
    public static final String BME_SYSTEM_INSERT_STAFF_FAILED = "405478184";
    
    /**
     * 405478185 to 405478191 on the next lines are seven NULL_FAILED codes, one per record kind,
     * in the order AREA, MENU, BUTTON, ROLE, ORG, STAFF, USER.
     */
    public static final String BME_SYSTEM_UPDATE_AREA_NULL_FAILED   = "405478185";
    public static final String BME_SYSTEM_UPDATE_MENU_NULL_FAILED   = "405478186";
    public static final String BME_SYSTEM_UPDATE_BUTTON_NULL_FAILED = "405478187";
    public static final String BME_SYSTEM_UPDATE_ROLE_NULL_FAILED   = "405478188";
    public static final String BME_SYSTEM_UPDATE_ORG_NULL_FAILED    = "405478189";
    public static final String BME_SYSTEM_UPDATE_STAFF_NULL_FAILED  = "405478190";
    public static final String BME_SYSTEM_UPDATE_USER_NULL_FAILED   = "405478191";
    
    /**
     * 405478192 and 405478193 on the next line form an insert/update pair for the same duplicate
     * check, each with its own value.
     */
    public static final String BME_SYSTEM_INSERT_DUPLICATE_STAFFCODE_FAILED = "405478192";
    public static final String BME_SYSTEM_UPDATE_DUPLICATE_STAFFCODE_FAILED = "405478193";
    
    /**
     * 405478194. The next two constants finish the run at 405478196 before the ROLEGROUP codes
     * start.
     */
    public static final String BME_SYSTEM_EXCEED_MAX_NODE_LENGTH   = "405478194";
    public static final String BME_SYSTEM_UPDATE_LOGINHISTORYPWD = "405478195";
	
    public static final String BME_SYSTEM_READFILE_FAIL = "405478196";
    
    /**
     * 405478197 starts the ROLEGROUP codes. Two lines down the run reaches 405478199, and the
     * constant after that is 405478300, not 405478200.
     */
    public static final String BME_SYSTEM_DELETE_ROLEGROUP_PARA_ERROR = "405478197";
	public static final String BME_SYSTEM_DELETE_ROLEGROUP_ROLES_PARA_ERROR = "405478198";
	public static final String BME_SYSTEM_DELETE_USER_ROLEGROUPS_PARA_ERROR = "405478199";
	/**
	 * Holds 405478300, right after 405478199 on the line above. Tools that expect this block to
	 * count straight on from 199 to 200 will not find these codes there.
	 */
	public static final String BME_SYSTEM_GET_ROLEGROUP_PARA_ERROR = "405478300";
	public static final String BME_SYSTEM_GET_ROLEGROUP_ROLE_PARA_ERROR = "405478301";
	public static final String BME_SYSTEM_GET_ROLEGROUP_USER_PARA_ERROR = "405478302";
	/**
	 * Takes 405478306 after 405478302 on the line before, so this run has a step larger than one
	 * in the middle.
	 */
	public static final String BME_SYSTEM_GET_ROLE_ROLEGROUP_PARA_ERROR = "405478306";
	
	public static final String BME_SYSTEM_GET_USER_ROLEGROUP_PARA_ERROR = "405478307";
	public static final String BME_SYSTEM_INSERT_ROLEGROUP_PARA_ERROR ="405478308";
	public static final String BME_SYSTEM_INSERT_ROLEGROUP_ROLES_PARA_ERROR ="405478309";
	public static final String BME_SYSTEM_INSERT_USER_ROLEGROUPS_PARA_ERROR ="405478310";
	/**
	 * 405478311 follows 405478310 by one. The ROLEGROUPS spelling here differs from the singular
	 * ROLEGROUP in nearby names, and the field must be referenced exactly as spelled.
	 */
	public static final String BME_SYSTEM_UPDATE_ROLEGROUPS_PARA_ERROR ="405478311";
	public static final String BME_SYSTEM_UPDATE_ROLEGROUP_NULL_FAILED = "405478312";
	public static final String BME_SYSTEM_INSERT_DUPLICATE_ROLEGROUP_FAILED = "405478313";
	public static final String BME_SYSTEM_DELETE_ROLEGROUP_FAILED = "405478314";
	/**
	 * 405478315 ends the ROLEGROUP codes. USERGROUP codes continue straight on from 405478316.
	 */
	public static final String BME_SYSTEM_UPDATE_DUPLICATE_ROLEGROUP_FAILED = "405478315";
    
    
    public static final String BME_SYSTEM_GET_USERGROUP_PARA_ERROR = "405478316";
    public static final String BME_SYSTEM_GET_USERS_BY_USERGROUPID_PARA_ERROR = "405478317";
    public static final String BME_SYSTEM_GET_USERGROUPS_BY_USER_PARA_ERROR = "405478318";
    public static final String BME_SYSTEM_DELETE_USERGROUP_PARA_ERROR = "405478319";
    public static final String BME_SYSTEM_INSERT_USERGROUP_PARA_ERROR ="405478320";
    public static final String BME_SYSTEM_UPDATE_USERGROUP_PARA_ERROR = "405478321";
    public static final String BME_SYSTEM_UPDATE_USERGROUP_USERS_PARA_ERROR = "405478322";
    /**
     * 405478323 is the last of the plus-one USERGROUP parameter codes that began at 405478316.
     */
    public static final String BME_SYSTEM_UPDATE_USERGROUP_DATAPRIVS_PARA_ERROR = "405478323";
    
    public static final String BME_SYSTEM_INSERT_DUPLICATE_USERGROUP_FAILED = "405478324";
    public static final String BME_SYSTEM_UPDATE_USERGROUP_NULL_FAILED = "405478325";    
    public static final String BME_SYSTEM_GET_PRIVILEGE_PARA_ERROR = "405478326";
    /**
     * 405478327. BME_SYSTEM_DWR_AUTH_ERROR on the next line takes 405478379, and the line after it
     * takes 405478328, so the count resumes only after that jump.
     */
    public static final String BME_SYSTEM_TIME_OUT_ERROR = "405478327";
    /**
     * 405478379 is the highest value in the 405478 block, placed between 405478327 and 405478328.
     */
    public static final String BME_SYSTEM_DWR_AUTH_ERROR = "405478379";
    public static final String BME_SYSTEM_DELETE_USERGROUP_HAVE_USER = "405478328";

    /**
     * Starts the access-policy codes at 405478330. They rise by one to 405478341 except for the
     * 405478359 and 405478358 placed among them.
     */
    public static final String BME_SYSTEM_GET_ACCESSPOLICY_PARA_ERROR = "405478330";
    public static final String BME_SYSTEM_DELETE_ACCESSPOLICY_PARA_ERROR = "405478331";
    public static final String BME_SYSTEM_INSERT_ACCESSPOLICY_PARA_ERROR ="405478332";
    public static final String BME_SYSTEM_UPDATE_ACCESSPOLICY_PARA_ERROR = "405478333";
    public static final String BME_SYSTEM_DELETE_USERIP_PARA_ERROR = "405478334";
    public static final String BME_SYSTEM_GET_USERIP_PARA_ERROR = "405478335";
    public static final String BME_SYSTEM_INSERT_USERIP_PARA_ERROR = "405478336";    
    public static final String BME_SYSTEM_INSERT_DUPLICATE_POLICYNAME_FAILED = "405478337";
    public static final String BME_SYSTEM_UPDATE_POLICYNAME_FAILED_NOTEXIST = "405478338";
    public static final String BME_SYSTEM_INSERT_POLICYNAME_FAILED_ONLYONE = "405478339";
    /**
     * Holds 405478359, although its neighbours are 405478339 above and 405478340 below. Like the
     * other jumps in this block, the value does not follow from its position.
     */
    public static final String BME_SYSTEM_INSERT_POLICYNAME_FAILED_ONLYONE_WEBSERVICE = "405478359";
    public static final String BME_SYSTEM_DEL_FAILED_ISSYSTEM = "405478340";
    public static final String BME_SYSTEM_GET_FAILED_REALHOSTIP = "405478341";
    /**
     * 405478358 comes after 405478359 two lines up. Values in this area are not always increasing
     * from one declaration to the next.
     */
    public static final String BME_SYSTEM_DELETE_POLICY_FAILED_REF_BY_FLOW = "405478358";
    /**
     * 405478368 and 405478369 on the next line are placed here, next to the policy constants,
     * rather than beside 405478367 further down.
     */
    public static final String BME_SYSTEM_DELETE_ROLE_FAILED_USERGROUP = "405478368";    
    public static final String BME_SYSTEM_DELETE_REFERREDBYUSERGROUP_AREA_FAILED  = "405478369";  
    
    /**
     * 405478203 to 405478206 on the next lines form a separate 2xx run. SYSTEM_TASK and NODEMGR
     * names share it.
     */
    public static final String SYSTEM_TASK_CANNOTDELETE = "405478203";
    public static final String SYSTEM_TASK_CANNOTPAUSE = "405478204";
    public static final String SYSTEM_TASK_CANNOTDESTROY = "405478205";
    public static final String  NODEMGR_NODE_IS_NULL = "405478206";
    /**
     * The only value in the class that is not made of digits. Any code that parses these codes as
     * numbers, for example with Long.parseLong, would throw NumberFormatException on it, so it
     * needs its own case.
     */
    public static final String BME_UNKNOW_ERROR = "UNKNOW_ERROR";
    
    /**
     * Starts the 5xx node codes at 405478501. The next two lines take 405478503 and then
     * 405478502, so declaration order and numeric order differ here.
     */
    public static final String  NODEMGR_NODE_IS_STARTED = "405478501";
    public static final String  NODEMGR_NODECODE_EXCEEDED_MAXLENGTH = "405478503";
    public static final String  NODEMGR_NODE_IS_DELETED = "405478502";
    public static final String  NODEMGR_NODECODE_IS_UNVALID = "405478504";
    public static final String  NODEMGR_NODE_IS_DISABLE = "405478505";
    public static final String  NODEMGR_HTTP_PORT_MUSTISNUMBER = "405478506";
    public static final String  NODEMGR_QUERY_NODE_FAILED = "405478507";
    public static final String  NODEMGR_ADD_NODE_FAILED = "405478508";
    public static final String  NODEMGR_UPDATE_NODE_FAILED = "405478509";
    public static final String  NODEMGR_DELETE_NODE_FAILED = "405478510";
    public static final String  NODEMGR_IPADDRESS_IS_UNVALID = "405478511";
    /**
     * 405478513 follows 405478511 on the line above. The 5xx codes continue after this group with
     * the METHOD constants from 405478515.
     */
    public static final String  NODEMGR_PROCESS_BEAN_NOTEXIST = "405478513";    
    public static final String  NODEMGR_NODEPROVIDER_NOTEXIST = "405478514";

    
    /**
     * 405478515 begins the METHOD codes, which run to 405478524. The last few are declared out of
     * numeric order.
     */
    public static final String  BME_SYSTEM_INSERT_METHOD_PARA_ERROR = "405478515";
    public static final String  BME_SYSTEM_INSERT_METHOD_FAILED = "405478516";
    public static final String  BME_SYSTEM_DELETE_METHOD_PARA_ERROR = "405478517";
    public static final String  BME_SYSTEM_DELETE_METHOD_FAILED = "405478518";
    public static final String  BME_SYSTEM_UPDATE_METHOD_PARA_ERROR = "405478519";
    public static final String  BME_SYSTEM_UPDATE_METHOD_FAILED = "405478520";
    public static final String  BME_SYSTEM_INSERT_DUPLICATE_METHOD_AUTHID_FAILED = "405478521";
    /**
     * 405478524 is declared before 405478522 and 405478523 on the next two lines. Anything built
     * from these values cannot rely on declaration order.
     */
    public static final String  BME_SYSTEM_INSERT_DUPLICATE_METHOD_SERVICETYPE_FAILED = "405478524";
    public static final String  BME_SYSTEM_DELETE_REFERRED_METHOD_FAILED = "405478522";
    public static final String  BME_SYSTEM_UPDATE_METHOD_NULL_FAILED = "405478523";
    /**
     * 405478360 sits apart from the METHOD codes' 5xx values. It fills the gap between 405478359
     * and 405478361 declared earlier.
     */
    public static final String  BME_SYSTEM_CHECK_USER_FAILED = "405478360";

    public static final String  BME_SYSTEM_GET_ROLE_BY_USERGROUPID_PARA_ERROR = "405478363"; 
    
    /**
     * 405478370 and 405478371 on the next line are an insert/update pair. The spelling DUPILICATE
     * is part of both field names and must be used as written.
     */
    public static final String  BME_SYSTEM_INSERT_AREA_DUPILICATE_CODE_ERROR = "405478370"; 
    public static final String  BME_SYSTEM_UPDATE_AREA_DUPILICATE_CODE_ERROR = "405478371"; 
    
    /**----------------------------------LDAP client exception-----------------------------------*/
    public static final String LDAP_CLIENT_SOCKET_RESET="405410801";
    /**
     * The LDAP codes use the 4054108 range, 405410801 to 405410804, which no other constant in the
     * class uses.
     */
    public static final String LDAP_OPEN_CONN_FAILED="405410802";
    public static final String LDAP_REOPEN_CONN_FAILED="405410803";
    public static final String LDAP_GET_LOCALIP_FAILED="405410804";
    
    /**
     * 数据字典更新服务调用基础组件时出现的异常
     */
    public static final String BME_PARAM_INSERT_DATADICT_FAILED = "405478345";
    /**
     * 405478346 continues from BME_PARAM_INSERT_DATADICT_FAILED's 405478345 above. The BME_PARAM
     * codes share the 405478 block with the BME_SYSTEM codes.
     */
    public static final String BME_PARAM_UPDATE_DATADICT_FAILED = "405478346";
    public static final String BME_PARAM_INSERT_DATADICTITEM_FAILED = "405478347";
    public static final String BME_PARAM_UPDATE_DATADICTITEM_FAILED = "405478348";

    /**
     * 405478349 is the value after 405478348 on the constant above. The blank line in between is
     * only layout.
     */
    public static final String BME_PARAM_UPDATE_DATADICT_I18N_FAILED = "405478349";
    
    public static final String BME_PARAM_DELETE_DATADICT_FAILED = "405478350";
    public static final String BME_PARAM_DELETE_DATADICTITEM_FAILED = "405478351";
    public static final String BME_PARAM_UPDATE_DATADICTITEM_I18N_FAILED = "405478352";
    /**
     * 405478353 ends the data-dictionary update codes. The query codes below resume at 405478355.
     */
    public static final String BME_PARAM_UPDATE_DATADICTITEM_I18N_LOCALE_FAILED = "405478353";


    /**
     * 查询数据字典时出现异常
     */
    
    public static final String BME_PARAM_DATADICT_QUERY_NULL = "405478355";
    /**
     * 405478356. The two spaces before the equals sign are only alignment.
     */
    public static final String BME_PARAM_DATADICT_VIEW_NULL  = "405478356";
    /**
    * 修改数据字典值的异常 
    */
    public static final String BME_PARAM_UDDATE_DATADICTITEM_NULL  = "405478357";
   
	/**
	 * 405452005 is the only value with the 405452 prefix in the class. It sits among 405478 codes,
	 * so searching by block prefix alone will miss it.
	 */
	public static final String BME_PARAM_SELECT_RUNTIMELOG_NULL = "405452005";
    
    /**
     * 405478364 to 405478367 on the next lines are logger-related BME_PARAM codes. The lowercase l
     * in lOGGER on the next line is part of that field's name.
     */
    public static final String BME_PARAM_FAILED_PUT_LOGGER_TO_LISETENER = "405478364";
    public static final String BME_PARAM_FAILED_ADD_lOGGER = "405478365";
    public static final String BME_PARAM_NO_APPENDER_INREMOTE = "405478366";
    public static final String BME_PARAM_FAILD_ADD_LOGGER_INREMOTE = "405478367";
    
    /**
     * 405478372 follows 405478371 from the area code constants above. The next constants continue
     * through 405478378.
     */
    public static final String BME_PARAM_FAILD_ROOT_LOGGER = "405478372";
    
    /**
     * 405478373 and 405478374 on the next line share the TOUPDATE wording and differ in the record
     * kind at the end.
     */
    public static final String BME_SYSTEM_TOUPDATE_ACCESSPOLICY_PARA_ERROR = "405478373";
    public static final String BME_SYSTEM_TOUPDATE_NODE_PARA_ERROR = "405478374";
    
    public static final String BME_SYSTEM_GET_USERGROUP_ERROR = "405478375";
    
    /**
     * 405478376 and 405478377 on the next line continue the count that ends at 405478378 on the
     * last constant.
     */
    public static final String BME_SYSTEM_USER_PWD_ERROR = "405478376";
    public static final String BME_SYSTEM_DELETE_DEFAULT_METHOD_FAILED = "405478377";
    
    /**
     * 405410601 breaks from the 405478 values around it and is the only code in the 4054106 range.
     */
    public static final String BME_SYSTEM_MENU_CONFIG_IDLOOP_ERROR = "405410601";
    /**
     * 405478378 is the last declaration. Together with 405478379 earlier, it completes the run
     * from 405478372 to 405478379.
     */
    public static final String BME_SYSTEM_LOCL_USER_FAILED = "405478378";
}
