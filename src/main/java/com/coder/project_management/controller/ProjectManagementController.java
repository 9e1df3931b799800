/*
 * Exposes REST endpoints under /project_management_service that read, bulk-save, update and delete
 * project records by delegating each request to ProjectManagementService. The single-record,
 * update and delete routes take the project id as three path segments (prefix, year, code) and
 * join them with slashes before calling the service. A NoSuchElementException from the service
 * becomes a 404, and its message is the body where there is one.
 */
package com.coder.project_management.controller;

import com.coder.project_management.model.ProjectManagement;
import com.coder.project_management.model.SaveToProjectManagementResponse;
import com.coder.project_management.service.ProjectManagementService;

import java.util.List;
import java.util.NoSuchElementException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequiredArgsConstructor
@RestController
@RequestMapping("/project_management_service")

public class ProjectManagementController {

    /**
     * Set through the Lombok-generated constructor for this final field; it is the controller's
     * only state.
     */
    @Autowired
    private final ProjectManagementService projectService;


    @GetMapping("/single/{prefix}/{year}/{code}")
    public ResponseEntity<?> getSingleRecord(@PathVariable String prefix,
                                             @PathVariable String year,
                                             @PathVariable String code) {
        try {
            // Example: prefix "P", year "24", code "7" give the id "P/24/7", the same form the
            // service stores.
            String projectId = prefix + "/" + year + "/" + code;
            ProjectManagement project = projectService.getSingleProject(projectId);
            return ResponseEntity.ok(project);
        } catch (NoSuchElementException e) {
            // The exception text becomes the response body, so the client sees the service's
            // not-found message.
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
        } catch (Exception e) {
            // Any other failure in this route returns 500 with the exception message instead of
            // propagating.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(e.getMessage());
        }
    }

    @GetMapping("/getAllProjects")
    public ResponseEntity<?> getAll() {
        // There is no try block here, so any exception reaches Spring's default error handling.
        List<ProjectManagement> result = projectService.getAllProjects();
        return ResponseEntity.ok(result);
    }

    @GetMapping("/fetchAllProjectExpenseByStatus/{status}")
    public ResponseEntity<?> getAllProject(@PathVariable String status) {
        try {
            List<ProjectManagement> result = projectService.fetchAllProjectsByStatus(status);
            return new ResponseEntity<>(result, HttpStatus.OK);
        } catch (NoSuchElementException e) {
            // Unlike the other not-found branches, this one returns an empty body.
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }

    }

    @PostMapping("/saveAll")
    public ResponseEntity<?> saveAll(@RequestBody List<ProjectManagement> projects) {
        // The response carries both the projects that were stored and the duplicate messages; it
        // is 201 whatever those lists contain.
        SaveToProjectManagementResponse result = projectService.saveAllProjects(projects);
        return ResponseEntity.status(HttpStatus.CREATED).body(result);
    }

    @PutMapping("/update/{prefix}/{year}/{code}")
    public ResponseEntity<?> update(@PathVariable String prefix,
                                    @PathVariable String year,
                                    @PathVariable String code,
                                    @RequestBody ProjectManagement project) {
        try {
            String projectId = prefix + "/" + year + "/" + code;
            ProjectManagement updated = projectService.update(projectId, project);
            return ResponseEntity.ok(updated);
        } catch (NoSuchElementException e) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
        }
    }
    @DeleteMapping("/delete/{prefix}/{year}/{code}")
    public ResponseEntity<?> delete(@PathVariable String prefix,
                                    @PathVariable String year,
                                    @PathVariable String code) {
        try {
            String projectId = prefix + "/" + year + "/" + code;
            // The service's boolean goes back unchanged as the JSON body with status 200.
            boolean result = projectService.delete(projectId);
            return ResponseEntity.ok(result);
        } catch (NoSuchElementException e) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
        }
    }

    /**
     * Full ids arrive as a JSON array in the body, so ids containing slashes need no splitting
     * here.
     */
    @PostMapping("/delete-multiple")
    public ResponseEntity<?> deleteMultiple(@RequestBody List<String> projectIds) {
        boolean result = projectService.multipleDelete(projectIds);
        return ResponseEntity.ok(result);
    }
    @GetMapping("/completed")
    public List<ProjectManagement> getCompletedProjects() {
        // Returned directly, so Spring serializes the list with status 200 and adds no error
        // mapping.
        return projectService.getCompletedProjects();
    }
}
