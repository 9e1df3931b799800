/*
 * Contract for reading, batch-saving, updating, deleting and filtering projects by ID or status;
 * saveAllProjects reports saved records alongside duplicate messages, and the delete methods
 * report success as a boolean.
 */
package com.coder.project_management.service;

import com.coder.project_management.model.ProjectManagement;
import com.coder.project_management.model.SaveToProjectManagementResponse;

import java.util.List;

public interface ProjectManagementService {
	public ProjectManagement getSingleProject(String projectId);
	public List<ProjectManagement> getAllProjects();
	public SaveToProjectManagementResponse saveAllProjects(List<ProjectManagement> list);
	public ProjectManagement update(String projectId, ProjectManagement project);
	public boolean delete(String projectId);
	public boolean multipleDelete(List<String> projectIds);
	public List<ProjectManagement> getCompletedProjects();
	public List<ProjectManagement> fetchAllProjectsByStatus(String status);


}
