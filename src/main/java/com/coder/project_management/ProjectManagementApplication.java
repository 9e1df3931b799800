/*
 * Starts the Spring Boot application, whose auto-configuration and component scanning assemble the
 * web, service and repository beans.
 */
package com.coder.project_management;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ProjectManagementApplication {

	public static void main(String[] args) {
		SpringApplication.run(ProjectManagementApplication.class, args);
	}
}
