package com.melretec.vjpsdk.agent.common;

/**
 * Server result codes, all negative and grouped by hundreds: -10xx request and server, -21xx app,
 * -22xx user and token, -23xx email, -24xx account, -25xx auth code, -26xx payment, -27xx order,
 * -28xx charge, -29xx SMS code, -30xx phone number. PARSE_ERR is -1, outside every group. Every
 * value here is distinct, so a code maps back to exactly one constant; a new constant must not
 * reuse an existing value or it becomes indistinguishable. Declaration order does not follow the
 * numbers, as with USERNAME_EXIST after TOKEN_FAILURE, so check the whole list before picking a
 * value. Callers compare against these ints directly, so changing a value changes the meaning of a
 * server response.
 */
public interface FyJPResultCode {

    // 未知错误
    int UNKNOW_ERROR = -1000;
    // 接口签名错误
    int SIGN_ERROR = -1001;
    // 请求参数已过期
    int TIME_EXPIRED = -1002;
    // 请求参数错误
    int SYSTEM_ERROR = -1003;
    // 请求IP非法
    int IP_ILLEGAL = -1004;
    // 10分钟内请求此接口过于频繁
    int REQUEST_TOO_FREQUENT = -1005;
    // 已达到今日请求此接口所允许的最大次数
    int REQUEST_TOO_MUCH = -1006;
    // 基本参数不能为空
    int BASE_PARAMS_EMPTY = -1011;
    // 当前上传的版本号不能与最后登录的版本号相同
    int VERSION_NOT_COMPARE = -1012;
    // 基本参数错误
    int BASE_PARAMS_ERROR = -1013;
    // 服务器内部错误,解析出错。请求不包含API_URL或包含未处理的错误。
    int PARSE_ERR = -1;
    // 服务器内部错误,API_URL为空,且无法获取默认值。尝试旧版请求。
    int API_URL_EMPTY = -1024;
    // 服务器内部错误，curl请求错误
    int CURL_ERR = -1021;
    // 服务器内部错误，响应为空
    int RESPONSE_EMPTY = -1022;
    // 服务器内部错误，响应错误:解析出错，或error参数为空
    int RESPONSE_ILLEGAL = -1023;


    // 号名注册已达上限
    int ACCOUNT_REACHED_MAX = -2401;
    // 号名不存在
    int ACCOUNT_NOT_EXIST = -2402;
    // 非账号成员
    int ACCOUNT_NOT_MEMBER = -2403;


    // APP未创建
    int GAME_ID_EMPTY = -2101;
    // APP未创建
    int GAME_NOT_EXIST = -2102;
    // 该APP已暂停或关停服务，请联系游戏运营商
    int GAME_CLOSED = -2103;


    // 无法检测到可用支付方式，请联系游戏运营商，或稍后重试
    int PAYTYPE_NOT_EXIST = -2601;
    // 无可用支付平台,请联系游戏运营商，或稍后重试
    int PAYAPI_NOT_EXIST = -2602;

    // 无可用支付参数，请联系游戏运营商，或稍后重试
    int PAYCID_ILLEGAL = -2603;
    // 当前保留版本所运营的APP暂无可用支付方式，请更新客户端，或稍后重试
    int PAYTYPE_GID_DENY = -2604;
    // 当前玩家暂无可用支付方式，请联系游戏运营商，或稍后重试
    int PAYTYPE_USER_DENY = -2605;
    // 支付链接生成失败
    int PAYURL_CREATE_FAILURE = -2606;


    // 无可用玩家
    int USER_TEST_PARAM_ERR = -2205;
    // Token生成失败
    int TOKEN_CREATE_FAIL = -2206;
    // Token不存在
    int TOKEN_NOT_EXIST = -2207;
    // 用户密码已发生变化，请联系游戏运营商，或稍后重试
    int TOKEN_ILLEGAL = -2208;
    // 该用户登录信息无效，请联系游戏运营商，或稍后重试
    int TOKEN_INVALID = -2209;
    // 密码已超时
    int PWD_SET_TIMEOUT = -2210;
    // 当前手机验证码未获取到，无法设置密码
    int PWD_NOT_SET = -2211;
    // 设置密码条件不足
    int PWD_ALREADY_SET = -2212;
    // 当前密码，错误
    int PWD_INCORRECT = -2213;
    // 当前用户本日密码连续错误已达5次,功能冻结. 剩余时间 x 分钟,请您更换验证方式,或者在 x 分钟后再试,如有疑问,请联系游戏官方客服
    int USER_LOCKED = -2214;
    // 当前用户已被加入发帖黑名单, 如有疑问, 请联系游戏官方客服
    int USER_DISABLED = -2215;
    // 登录令牌失效
    int TOKEN_FAILURE = -2218;
    // 用户名已存在
    int USERNAME_EXIST = -2201;
    // 用户不存在
    int USER_NOT_EXIST = -2202;
    //账号已经与手机号绑定，请使用手机号进行登录
    int USER_BIND_PHONE_NUM = -3006;


    // 未获取到验证码，请确认后再重新检测
    int NO_GOT_SMS_CODE = -2901;
    // 验证码不正确，请重新获取后输入
    int SMS_CODE_INVALIED = -2903;
    // 验证码已过期，请重新获取
    int SMS_CODE_PAST_DUE = -2904;
    // 验证码已使用，请重新获取后输入
    int SMS_CODE_USED = -2905;
    // 当前验证码已校验成功且一直未处理，请勿重复校验，或稍后重新获取
    int SMS_CODE_DOUBLE_CHECKED_TIMEOUT = -2906;
    // 获取验证码请求次数超限
    int SMS_CODE_LIMIT = -2907;

    //电话号码不正确
    int PHONE_NUM_ERROR = -3010;
    //手机号码已绑定
    int PHONE_NUM_BINDED = -3005;
    //手机号码已注册,请直接登录
    int PHONE_NUM_REGISTERED = -3002;
    //手机号码未注册,请直接注册
    int PHONE_NUM_UNREGISTERED = -3003;
    //亲爱哒，在您使用的地区还未支持911手机验证，请用邮箱绑定
    int AREA_CODE_INVALIED = -3001;

    // 电子邮箱地址不合法
    int EMAIL_ILLEGAL = -2301;
    // 该邮箱地址已存在，请更换其它电子邮箱地址
    int EMAIL_EXIST = -2302;
    // 该邮箱地址不存在，请更换其它电子邮箱地址
    int EMAIL_NOT_EXIST = -2303;
    // 当前用户已绑定有效邮箱
    int EMAIL_UNBOUND = -2304;
    // 当前用户尚未绑定备份邮箱
    int EMAIL_BOUND = -2305;
    // 当前用户尚未完成邮箱验证，请在邮件中回执邮箱验证链接，并稍后重试
    int EMAIL_VERIFIED = -2306;
    // 当前备份邮箱尚未验证成功，无法使用该邮箱找回密码
    int EMAIL_UNVERIFIED = -2307;
    // 邮件发送失败
    int EMAIL_SEND_FAIL = -2308;

    // 该玩家不拥有可用的认证码文件，无效操作
    int AUTH_FILE_NOT_FOUND = -2502;
    // 认证码错误
    int AUTH_CODE_ERROR = -2501;
    // APP信息不完整，无法使用该认证模式
    int AUTH_BASE_PARAMS_EMPTY = -2503;


    // ChargeKey不存在
    int CHARGE_APP_FAILURE = -2802;
    // 已存在订单付款进程
    int CHARGE_PROCESS_RUNNING = -2801;


    // 订单实例已存在
    int ORDER_EXIST = -2701;
    // 订单实例不存在
    int ORDER_NOT_EXIST = -2702;
    // 请指定订单编号
    int ORDER_OID_EMPTY = -2703;
    // 订单创建失败

    int ORDER_CREATE_FAILURE = -2704;
    // 订单已完成付款流程，请勿重复操作
    int ORDER_PAY_DUPLICATE = -2705;
    // 该订单状态不符合要求
    int ORDER_STATUS_FAILURE = -2706;
    // 该订单状态无法在APP内确定，请稍后重试
    int ORDER_STATUS_APP_FAILURE = -2707;
    // 订单APP与运营商APP不一致
    int ORDER_APP_UNMATCH = -2708;
    // 订单属于未支付状态
    int ORDER_UNPAID = -2709;
    // 订单不存在或异常
    int ORDER_ILLEGAL = -2710;
    // 该订单付款状态不符合要求
    int ORDER_PLT_STATUS_ERROR = -2711;
    // 该订单付款已完成，请勿重复付款
    int ORDER_CHARGED = -2712;
    // 订单与商品全局ID不一致
    int ORDER_GOODSID_UNMATCH = -2713;
    // 该订单金额与商品定价信息不符
    int ORDER_TM_UNMATCH = -2714;
    // 商品ID已存在
    int PRODUCT_ID_EXIST = -2715;

}
