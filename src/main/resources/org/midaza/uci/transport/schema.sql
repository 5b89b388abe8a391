CREATE TABLE IF NOT EXISTS metadata (
	uci VARCHAR(255) PRIMARY KEY,
	metadata CLOB NOT NULL,
	updated TIMESTAMP NOT NULL
);
CREATE TABLE IF NOT EXISTS ra (
	ra_code VARCHAR(255) PRIMARY KEY,
	secure_token VARCHAR(4000),
	resolver_url VARCHAR(1000),
	reg_url VARCHAR(1000),
	wsdl_url VARCHAR(1000),
	web_server_name VARCHAR(255),
	web_server_version VARCHAR(255),
	web_server_path VARCHAR(1000),
	was_name VARCHAR(255),
	was_version VARCHAR(255),
	was_path VARCHAR(1000),
	db_server_name VARCHAR(255),
	db_server_version VARCHAR(255),
	jdbc_driver VARCHAR(255),
	jdbc_url VARCHAR(1000),
	jdbc_user VARCHAR(255),
	jdbc_password VARCHAR(255),
	install_type INT,
	active BOOLEAN DEFAULT TRUE NOT NULL,
	use_token BOOLEAN DEFAULT TRUE NOT NULL,
	service_type CHAR(1) DEFAULT 'Y' NOT NULL
);
CREATE TABLE IF NOT EXISTS resolution_result (
	request_url VARCHAR(2000),
	result_code INT,
	request_time_millis BIGINT,
	response_time_millis BIGINT
);
