package com.zensaren.tools.config

// The WeChat settings live in Config.
typealias AppConfig = com.ql.recovery.config.Config
