/*
 * Enables Spring Session's JDBC-backed HTTP sessions and exposes the data source qualified as
 * serverBasicDataSources as a bean named dataSource, the name taken from the factory method.
 */
package com.evvirio.eai;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.session.jdbc.config.annotation.web.http.EnableJdbcHttpSession;

/**
 * 
 * @Class Name : EvviRioHttpSessionConfig
 */
@Configuration
@EnableJdbcHttpSession
public class EvviRioHttpSessionConfig {


    @Autowired
    @Qualifier("serverBasicDataSources")
    private DataSource dataSource;

  @Bean
  public DataSource dataSource() {
    return dataSource;
  }
}
